/*
 * Reacts to the NTR banner click by emitting a NoRouteChangeEvent from the store.
 */
package com.syleto.squirrel.planning.viewmodel

import com.syleto.squirrel.planning.ui.list.event.NoRouteChangeEvent
import oneshot.store.OneShotStore
import oneshot.store.model.OneShotState

suspend fun OneShotStore.onNTRBannerClicked(state: OneShotState) {
    emitEvent(NoRouteChangeEvent)
}
