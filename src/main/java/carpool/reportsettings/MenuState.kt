/*
 * A menu is either shown with a title and subtitle, or it is the single Hidden state.
 */
package carpool.reportsettings

sealed interface MenuState {
    data class Menu(
        val title: String,
        val subtitle: String,
    ) : MenuState

    object Hidden : MenuState
}
