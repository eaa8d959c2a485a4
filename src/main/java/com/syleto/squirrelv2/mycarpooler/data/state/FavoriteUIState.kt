/*
 * Sealed favorite-list states: the plain list, or the list plus one selected item.
 */
package com.syleto.squirrelv2.mycarpooler.data.state

import com.syleto.squirrelv2.mycarpooler.data.item.FavoriteItem

import toolkit.mvvm.core.ui.state.OneShotAction

sealed class FavoriteUIState : OneShotAction() {
    data class Favorites(val list: List<FavoriteItem>) : FavoriteUIState()

    /**
     * Selection is non-null here, and Favorites covers the case with nothing selected.
     */
    data class FavoriteSelected(val list: List<FavoriteItem>, val selection: FavoriteItem) :
        FavoriteUIState()
}
