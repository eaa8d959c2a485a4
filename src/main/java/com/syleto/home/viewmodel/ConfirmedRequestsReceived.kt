/*
 * Builds a ConfirmedRequestsModel.Summary from a trip request, its confirmed requests, campaign
 * origin and referral, and emits it as BottomBarEvent.ConfirmedRequests.
 */
package com.syleto.home.viewmodel

import bottombar.BottomBarEvent
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.TripRequestCampaign
import com.syleto.squirrel.referral.model.Referral
import confirmation.ConfirmedRequestsModel
import events.EventEmitter

private suspend fun EventEmitter.onConfirmedRequestsReceived(
    tripRequest: TripRequest,
    confirmedRequests: List<TripRequest>,
    origin : TripRequestCampaign?,
    referral: Referral
) {
    // Without a lanriNo nothing is emitted; banner fields are null without a reward.
    tripRequest.lanriNo?.let {
        // requestsCount is the list size, so an empty list gives 0; isReferral is true only for a
        // REFERRAL origin, so a null origin gives false.
        emit(
            BottomBarEvent.ConfirmedRequests(summary = ConfirmedRequestsModel.Summary(
                isDriver = it.isDriving(),
                requestsCount = confirmedRequests.size,
                isReferral = origin == TripRequestCampaign.REFERRAL,
                bannerTitle = referral.reward?.bannerTitle,
                bannerDescription = referral.reward?.bannerDescription
            )))
    }
}
