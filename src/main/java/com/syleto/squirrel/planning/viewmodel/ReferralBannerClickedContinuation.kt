/*
 * Reacts to the referral banner click by emitting one ReferralBannerClickedEvent through the
 * store.
 */
package com.syleto.squirrel.planning.viewmodel

import com.syleto.squirrel.planning.ui.list.event.ReferralBannerClickedEvent
import oneshot.store.OneShotStore
import oneshot.store.model.OneShotState

suspend fun OneShotStore.onReferralBannerClicked(state: OneShotState) {
    emitEvent(ReferralBannerClickedEvent)
}
