/*
 * Request body listing trip request UUIDs under trip_request_uuids; its toString reports the
 * remote type name instead of the class name.
 */
package app.carpool.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.mycarpoolers.RemotePaymentInformationRequest")
data class PaymentInformationRequest(
    @SerialName("trip_request_uuids")
    val tripRequestUuids: List<String>
) {
    override fun toString(): String =
        "RemotePaymentInformationRequest(tripRequestUuids=$tripRequestUuids)"
}
