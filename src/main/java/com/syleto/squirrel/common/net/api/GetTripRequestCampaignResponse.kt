package com.syleto.squirrel.common.net.api

import json.JsonName
import com.syleto.squirrel.common.model.TripRequestCampaign

/**
 * Maps the JSON "campaign" field onto a non-null TripRequestCampaign.
 */
data class GetTripRequestCampaignResponse(
    @JsonName("campaign")
    val tripRequestCampaign: TripRequestCampaign
)
