/*
 * Kotlinx serialization model of a vehicle summary with name, extra text and company flag.
 */
package vehicledetails2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Property additionalInformation maps to the plural JSON key additional_informations.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.vehicledetails.RemoteVehicleDetailsSummaryResponse")
public data class RemoteVehicleDetailsSummaryResponse(
    @SerialName("name") val name: String,
    @SerialName("additional_informations") val additionalInformation: String,
    @SerialName("is_company_vehicle") val isCompanyVehicle: Boolean,
)
