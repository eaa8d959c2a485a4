package mitevan

import com.syleto.squirrel.common.model.BlablacarUserInfo

/** A screen with the carpool account connect section: the connect button, or the linked account's info. */
interface MiteVanScreen {
    fun showDefaultUser()

    fun showUser(userDisplayName: String, userPhotoUrl: String?)

    fun showLoginError()

    fun showWebLogin()

    fun showBlablacarInfo(blablacarInfo: BlablacarUserInfo)

    /** Whether the connect button is shown (a login may start). */
    fun isActive(): Boolean
}
