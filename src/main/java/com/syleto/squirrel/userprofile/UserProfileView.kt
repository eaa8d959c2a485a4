package com.syleto.squirrel.userprofile

import app.lifecycle.LoadingView
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.User

/** The screen of [UserProfilePresenter]: shows progress while the user is updated, then is told it is done. */
interface UserProfileView : LoadingView {
    fun onDone()

    /** The signed-in user, once loaded; screens that show the user's data override it. */
    fun bindUser(user: User, roundTrip: RoundTrip?, emailVerified: Boolean) {}

    /** The user's photo, once loaded or changed; screens that show it override it. */
    fun showPhoto(photoLocation: String?) {}
}
