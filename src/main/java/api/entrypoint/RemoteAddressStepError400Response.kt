/*
 * Models the error body for the address step: one general message that must be present, plus a
 * separate message for each of the five address fields, which can each be null.
 */
package api.entrypoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each key in the JSON body is a snake_case name; errorMessage is the only field that must not be
 * JSON null.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.esc.RemoteAddressStepError400Response")
data class RemoteAddressStepError400Response(
  @SerialName("additional_info_error_message") val additionalInfoErrorMessage: String?,
  @SerialName("city_error_message") val cityErrorMessage: String?,
  @SerialName("country_error_message") val countryErrorMessage: String?,
  @SerialName("error_message") val errorMessage: String,
  @SerialName("street_error_message") val streetErrorMessage: String?,
  @SerialName("zip_code_error_message") val zipCodeErrorMessage: String?,
)
