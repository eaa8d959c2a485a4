/*
 * Gson reaches Deserializer through the @JsonAdapter on the interface. The deserializer reads
 * "type" and deserializes the same JSON again into the chosen data class. That class has no
 * adapter of its own, so Gson fills it by reflection and the call does not loop back into
 * Deserializer.
 */
package com.syleto.squirrel.common.net.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.syleto.squirrel.common.viewmodel.DataUpdate
import java.lang.reflect.Type

/**
 * Answer of POST /2/request/{id}/accept, by its "type": the request's new status (DEFAULT), or the
 * identity-check step the user must go through first (ID_CHECK_ONBOARDING, PENDING_ID_CHECK).
 */
@JsonAdapter(RemoteAcceptTripRequestResponse.Deserializer::class)
sealed interface RemoteAcceptTripRequestResponse {
    data class Default(val status: DataUpdate.Status) : RemoteAcceptTripRequestResponse

    data class IdentityCheckOnboarding(
        val description: String,
        @SerializedName("is_mandatory") val isMandatory: Boolean,
        @SerializedName("primary_cta_title") val primaryCtaTitle: String,
        @SerializedName("secondary_cta_title") val secondaryCtaTitle: String,
        val title: String,
    ) : RemoteAcceptTripRequestResponse

    data class PendingIdentityCheck(
        val description: String,
        @SerializedName("cta_title") val ctaTitle: String,
        val title: String,
    ) : RemoteAcceptTripRequestResponse

    class Deserializer : JsonDeserializer<RemoteAcceptTripRequestResponse> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RemoteAcceptTripRequestResponse {
            // A missing "type" gives null, which leads to Default. JSON that is not an object
            // throws IllegalStateException from asJsonObject.
            val type = json.asJsonObject.get("type")?.asString
            // Any unlisted value, for example "ACCEPTED", also becomes Default, whose status is
            // read from the same object.
            return when (type) {
                "ID_CHECK_ONBOARDING" -> context.deserialize(json, IdentityCheckOnboarding::class.java)
                "PENDING_ID_CHECK" -> context.deserialize(json, PendingIdentityCheck::class.java)
                else -> context.deserialize(json, Default::class.java)
            }
        }
    }
}
