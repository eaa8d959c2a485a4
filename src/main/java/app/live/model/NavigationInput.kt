package app.live.model

/**
 * Read from saved state to set the screen's isBackActionEnabled flag.
 */
interface NavigationInput {

    val isBackActionEnabled: Boolean
}
