/*
 * Screen for a trip that cannot be routed: it gives the base activity its title, subtitle and
 * button strings from ExtraResourceIds, reports the screen name "not_routable", and closes itself
 * when the button is clicked.
 */
package com.syleto.squirrel.trip.common.linenotfound

import android.view.View
import app.lifecycle.MvpView
import app.quickstart.common.ExtraResourceIds

class NotRoutableActivity : NotRoutableActivityBase<LineNotFoundPresenter>(), MvpView {
    override fun getTitleText(): CharSequence =
        getString(ExtraResourceIds.notRoutableTitle)

    override fun getSubtitleText(): CharSequence =
        getString(ExtraResourceIds.notRoutableSubtitle)

    override fun getButtonText(): CharSequence =
        getString(ExtraResourceIds.okButtonLabel)

    override fun getScreenName(): String =
        "not_routable"

    override fun onOkButtonClick(v: View?) {
        finish()
    }
}
