package app.live.model

/**
 * Read from saved state to set the screen's isFromNavigation flag.
 */
internal interface NavigationInput {

    fun isFromNavigation(): Boolean
}
