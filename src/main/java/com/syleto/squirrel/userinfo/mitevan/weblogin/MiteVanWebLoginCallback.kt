package com.syleto.squirrel.userinfo.mitevan.weblogin

/** What the login page's web view client reports to its screen. */
interface MiteVanWebLoginCallback {
    /** The page redirected with the login's tokens. */
    fun onTokenReceived(token: MiteVanWebLoginToken)

    /** The page redirected without a token (the user declined or the login failed). */
    fun onLoginCancelled()
}
