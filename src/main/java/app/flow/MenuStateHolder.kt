/*
 * Holds the menu state in a state flow that starts at null.
 */
package app.flow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class MenuStateHolder {

    private val mutableMenu: MutableStateFlow<MenuUiState?> = MutableStateFlow(value = null)
    val menu: StateFlow<MenuUiState?> = mutableMenu

    /**
     * Takes only non-null states, so once set the menu never goes back to null.
     */
    fun setMenu(menu: MenuUiState) {
        mutableMenu.update { menu }
    }

}
