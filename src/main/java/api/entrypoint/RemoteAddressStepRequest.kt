/*
 * Holds the address sent for the address step, serialized with snake_case JSON keys such as
 * zip_code.
 */
package api.entrypoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only additionalInfo may be null; city, country, street and zipCode must be strings.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.esc.RemoteAddressStepRequest")
data class RemoteAddressStepRequest(
  @SerialName("additional_info") val additionalInfo: String?,
  @SerialName("city") val city: String,
  @SerialName("country") val country: String,
  @SerialName("street") val street: String,
  @SerialName("zip_code") val zipCode: String,
)
