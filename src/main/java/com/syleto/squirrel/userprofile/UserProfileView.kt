package com.syleto.squirrel.userprofile

import app.lifecycle.LoadingView

/** The screen of [UserProfilePresenter]: shows progress while the user is updated, then is told it is done. */
interface UserProfileView : LoadingView {
    fun onDone()
}
