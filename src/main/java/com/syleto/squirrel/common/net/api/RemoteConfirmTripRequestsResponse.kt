/*
 * Models the three possible answers to confirming trip requests: an identity check still pending,
 * an identity-check onboarding prompt, or a default case with no fields of its own. Gson sends
 * every parse of this type through the attached deserializer, which picks the case from a "type"
 * field.
 */
package com.syleto.squirrel.common.net.api

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(RemoteConfirmTripRequestsResponseDeserializer::class)
@Suppress("ComplexInterface", "EmptyClassBlock")
sealed interface RemoteConfirmTripRequestsResponse {

    data class PendingIdentityCheck(
        @SerializedName("description") val description: String,
        @SerializedName("cta_title") val ctaTitle: String,
        @SerializedName("title") val title: String,
    ) : RemoteConfirmTripRequestsResponse

    data class IdentityCheckOnboarding(
        @SerializedName("description") val description: String,
        @SerializedName("is_mandatory") val isMandatory: Boolean,
        @SerializedName("primary_cta_title") val primaryCtaTitle: String,
        @SerializedName("secondary_cta_title") val secondaryCtaTitle: String,
        @SerializedName("title") val title: String,
    ) : RemoteConfirmTripRequestsResponse

    data object Default : SingleLanriNoResponse(), RemoteConfirmTripRequestsResponse
}
