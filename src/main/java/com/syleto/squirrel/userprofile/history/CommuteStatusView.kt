package com.syleto.squirrel.userprofile.history

import app.lifecycle.MvpView

/** Shows the side of the history that matches the user's commute role. */
interface CommuteStatusView : MvpView {
    fun onPassengerSelected()
    fun onDriverSelected()
}
