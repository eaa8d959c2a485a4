/*
 * Drives a favorites screen: getFavorites loads carpoolers into a Favorites state, selectFavorite
 * moves to FavoriteSelected with the list and chosen item, and blockFavorite or deleteFavorite act
 * on that selection and return to Favorites without it. Block and delete are declared against
 * FavoriteSelected, so a selection comes first.
 */
package com.syleto.squirrelv2.mycarpooler.viewmodel

import com.syleto.squirrelv2.mycarpooler.data.item.FavoriteItem
import com.syleto.squirrelv2.mycarpooler.data.item.delete
import com.syleto.squirrelv2.mycarpooler.data.item.mapToFavoriteItems
import com.syleto.squirrelv2.mycarpooler.data.state.FavoriteUIEvent.Blocked
import com.syleto.squirrelv2.mycarpooler.data.state.FavoriteUIEvent.Deleted
import com.syleto.squirrelv2.mycarpooler.data.state.FavoriteUIState.FavoriteSelected
import com.syleto.squirrelv2.mycarpooler.data.state.FavoriteUIState.Favorites
import com.syleto.squirrelv2.mycarpooler.error.CarpoolerNotFoundException
import com.syleto.squirrelv2.mycarpooler.usecase.BlockCarpoolerUseCase
import com.syleto.squirrelv2.mycarpooler.usecase.DeleteCarpoolerUseCase
import com.syleto.squirrelv2.mycarpooler.usecase.GetMyCarpoolersUseCase
import ui.base.BaseViewModel
import ui.state.UiFailure

class FavoriteViewModel(
    private val getMyCarpoolers: GetMyCarpoolersUseCase,
    private val deleteCarpooler: DeleteCarpoolerUseCase,
    private val blockCarpooler: BlockCarpoolerUseCase
) : BaseViewModel() {
    fun getFavorites() = action {
        val list = getMyCarpoolers().mapToFavoriteItems()

        setState { Favorites(list) }
    }

    fun selectFavorite(item: FavoriteItem) = actionOn(Favorites::class) {
        // Only an item already in the current list can be selected; otherwise a not-found failure
        // is sent as an event and this action sets no new state.
        if (it.list.contains(item)) {
            setState(FavoriteSelected(it.list, item))
        } else {
            sendEvent(UiFailure.ErrorFailure(error = CarpoolerNotFoundException(item.id)))
        }
    }

    fun blockFavorite() = actionOn(FavoriteSelected::class) {
        // The use case runs before the list is changed, so if it throws the remaining lines are
        // skipped and the item stays listed.
        blockCarpooler(it.selection.id)
        val newList = it.list.delete(it.selection)
        setStateAndEvent(Favorites(newList), Blocked(it.selection))
    }

    fun deleteFavorite() = actionOn(FavoriteSelected::class) {
        deleteCarpooler(it.selection.id)
        val newList = it.list.delete(it.selection)
        setStateAndEvent(Favorites(newList), Deleted(it.selection))
    }
}
