package com.syleto.squirrel.trip.common.linenotfound

import android.view.View
import app.lifecycle.MvpView
import app.quickstart.common.ExtraResourceIds

class NotRoutableActivity : NotRoutableActivityBase<LineNotFoundPresenter>(), MvpView {
    override val titleText: CharSequence
        get()  = getString(ExtraResourceIds.notRoutableTitle)

    override val subtitle: CharSequence
        get() = getString(ExtraResourceIds.notRoutableSubtitle)

    override val buttonText: CharSequence
        get() = getString(ExtraResourceIds.okButtonLabel)

    override val screenName
        get() = "not_routable"

    /**
     * OK does nothing but finish this screen, which returns to the previous screen in the back
     * stack.
     */
    override fun onOkButtonClick(v: View?) {
        finish()
    }
}
