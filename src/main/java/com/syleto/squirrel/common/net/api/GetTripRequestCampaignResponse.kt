/*
 * Response wrapper whose single field is read from the JSON key campaign.
 */
package com.syleto.squirrel.common.net.api

import com.google.gson.annotations.SerializedName
import com.syleto.squirrel.common.model.TripRequestCampaign

data class GetTripRequestCampaignResponse(
    @SerializedName("campaign")
    val tripRequestCampaign: TripRequestCampaign
)
