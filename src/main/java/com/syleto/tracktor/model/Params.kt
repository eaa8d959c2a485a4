/*
 * Describes one batch sent to the tracker, holding session, device, user and platform details plus
 * the events. Gson annotations give each field a snake_case JSON key.
 */
package com.syleto.tracktor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Params(
    @SerializedName("session_stamp") val sessionStamp: Long,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("visitor_id") val visitorId: String = "",
    var retry: Int = 0,
    var events: List<Event>,
    @SerializedName("sent_at_client_local") val sentAtClientLocal: String,
    @SerializedName("user_agent") val userAgent: String = "Android-app",
    @SerializedName("os_version") val osVersion: String,
    @SerializedName("os_name") val osName: String = "Android",
    @SerializedName("platform_name") val platformName: String,
    @SerializedName("device_brand") val deviceBrand: String,
    @SerializedName("device_model") val deviceModel: String,
    @SerializedName("loc") val locale: String = ""
) : Serializable
