/*
 * Reads the "type" discriminator from a JSON object and hands the whole object back to Gson to
 * build the matching concrete case.
 */
package com.syleto.squirrel.common.net.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class RemoteConfirmTripRequestsResponseDeserializer : JsonDeserializer<RemoteConfirmTripRequestsResponse> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): RemoteConfirmTripRequestsResponse {
        // A missing "type" key yields null, which falls through to the error branch below.
        val type = json.asJsonObject.get("type")?.asString

        // The concrete classes carry no JsonAdapter of their own, so delegating to the context
        // binds their fields by reflection instead of re-entering this method.
        return when (type) {
            "PENDING_ID_CHECK" ->
                context.deserialize(
                    json,
                    RemoteConfirmTripRequestsResponse.PendingIdentityCheck::class.java,
                )
            "ID_CHECK_ONBOARDING" ->
                context.deserialize(
                    json,
                    RemoteConfirmTripRequestsResponse.IdentityCheckOnboarding::class.java,
                )
            "DEFAULT" ->
                context.deserialize(
                    json,
                    RemoteConfirmTripRequestsResponse.Default::class.java,
                )
            else -> error("Unsupported type: $type")
        }
    }
}
