/*
 * Two screen states, Welcome and Summary, kept as a closed set by the sealed interface.
 */
package app.carpooling.bonus

sealed interface ScreenState {
    data object Welcome : ScreenState
    data object Summary : ScreenState
}
