/*
 * Serializable pairing of a country's code string with its numeric dialing code, stored under
 * snake_case field names.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSupportedCountry")
data class RemoteSupportedCountry(
    @SerialName("country_code")
    val countryCode: String,
    @SerialName("dialing_code")
    val dialingCode: Int
)
