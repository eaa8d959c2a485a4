/*
 * Tells whether a page is loading or idle.
 */
package app.state

sealed interface PageState {
    object Loading : PageState
    object Idle : PageState
}
