/*
 * Forwards a referral banner click as a ReferralBannerClicked event and does no other work.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import emitter.EventEmitter
import events.TripInstanceEvent

internal suspend fun EventEmitter.OnReferralBannerClicked() {
    emit(TripInstanceEvent.ReferralBannerClicked)
}
