/*
 * Carries a server's message text and an optional tracking tag, which Gson maps from JSON.
 */
package com.syleto.squirrel.base.data.net.api

import com.google.gson.annotations.SerializedName

data class MessageResponse(
    @SerializedName("message") val message: String,
    @SerializedName("tracking_tag") val trackingTag: String?
)
