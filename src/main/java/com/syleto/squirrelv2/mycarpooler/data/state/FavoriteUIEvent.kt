/*
 * Sealed favorite events, each carrying the affected FavoriteItem: either it was deleted or it was
 * blocked.
 */
package com.syleto.squirrelv2.mycarpooler.data.state

import com.syleto.squirrelv2.mycarpooler.data.item.FavoriteItem

import toolkit.mvvm.core.ui.state.UIEvent

sealed class FavoriteUIEvent : UIEvent() {
    data class Deleted(val item: FavoriteItem) : FavoriteUIEvent()
    data class Blocked(val item: FavoriteItem) : FavoriteUIEvent()
}
