/*
 * Carries UTM campaign parameters, each read from and written to its utm_-prefixed JSON key.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only source must be non-null, but all five keys must be present to decode, since none has a
 * default.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.common.RemoteUtm")
data class RemoteUtm(
    @SerialName("utm_source") val source: String,
    @SerialName("utm_medium") val medium: String?,
    @SerialName("utm_campaign") val campaign: String?,
    @SerialName("utm_term") val term: String?,
    @SerialName("utm_content") val content: String?
)
