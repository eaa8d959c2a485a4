/*
 * Holds the latest MenuState in a StateFlow, where null means no state has been set yet, which is
 * distinct from Hidden.
 */
package carpool.reportsettings

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class MenuStore {
    private val _menuFlow = MutableStateFlow<MenuState?>(null)
    val menuFlow: StateFlow<MenuState?> = _menuFlow

    fun updateMenu(menu: MenuState) {
        _menuFlow.update { menu }
    }
}
