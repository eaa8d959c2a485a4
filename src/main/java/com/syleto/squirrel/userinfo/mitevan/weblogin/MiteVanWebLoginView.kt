package com.syleto.squirrel.userinfo.mitevan.weblogin

import app.lifecycle.LoadingView
import com.syleto.squirrel.common.model.BlablacarUser

/** The web login screen, as its presenter drives it. */
interface MiteVanWebLoginView : LoadingView {
    /** The account behind the received token was read: the screen hands it back to its caller. */
    fun onLoginSuccess(accessToken: String, blablacarUser: BlablacarUser)
}
