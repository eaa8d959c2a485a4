package com.syleto.squirrel.userprofile

import com.syleto.squirrel.common.BaseActivity

/**
 * Base of the user profile screens: an MVP screen over [UserProfilePresenter], which tells it when an update of
 * the user is done.
 */
abstract class UserProfileActivity : BaseActivity<UserProfilePresenter>(), UserProfileView {

    /** The update asked through the presenter went through: the progress stops. */
    override fun onDone() {
        hideLoading()
    }
}
