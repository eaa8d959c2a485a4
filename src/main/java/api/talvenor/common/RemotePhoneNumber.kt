/*
 * Phone number model holding the split numeric parts and a ready formatted string, mapped from
 * snake_case JSON keys.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * userNumber is a Long, so values beyond the Int range fit, but a leading zero cannot be kept.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.common.RemotePhoneNumber")
data class RemotePhoneNumber(
    @SerialName("country_code")
    val countryCode: String,
    @SerialName("country_number")
    val countryNumber: Int,
    @SerialName("user_number")
    val userNumber: Long,
    @SerialName("formatted_number")
    val formattedNumber: String,
)
