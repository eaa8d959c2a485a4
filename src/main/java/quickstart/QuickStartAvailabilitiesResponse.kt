/*
 * Decodes the quick start carpooler availabilities reply into one of five cases, chosen by its
 * "availability_status" JSON value; each case has a title and an informative text, and only the
 * "OK" case adds availabilities and payment information.
 */
package quickstart

import api.talvenor.common.RemotePaymentInformation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.quickstart.RemoteQuickStartCarpoolerAvailabilitiesGetResponse")
@JsonClassDiscriminator("availability_status")
sealed interface QuickStartAvailabilitiesResponse {
    @Serializable
    @SerialName("BOTH_DRIVERS")
    data class BothDrivers(
        @SerialName("informative_text") val informativeText: String,
        val title: String,
    ) : QuickStartAvailabilitiesResponse

    @Serializable
    @SerialName("BOTH_PASSENGERS")
    data class BothPassengers(
        @SerialName("informative_text") val informativeText: String,
        val title: String,
    ) : QuickStartAvailabilitiesResponse

    /**
     * Its paymentInformation is read from "max_price_payment_information" and may be null.
     */
    @Serializable
    @SerialName("OK")
    data class CarpoolerAvailabilities(
        val availabilities: List<RemoteCarpoolerAvailability>,
        @SerialName("informative_text") val informativeText: String,
        @SerialName("max_price_payment_information") val paymentInformation: RemotePaymentInformation?,
        val title: String,
    ) : QuickStartAvailabilitiesResponse

    /**
     * The wire value "NO_AVAILABILITIES" maps to AddressChanged, so renaming this class leaves the
     * JSON format unchanged.
     */
    @Serializable
    @SerialName("NO_AVAILABILITIES")
    data class AddressChanged(
        @SerialName("informative_text") val informativeText: String,
        val title: String,
    ) : QuickStartAvailabilitiesResponse

    @Serializable
    @SerialName("HOLIDAY_MODE")
    data class HolidayMode(
        @SerialName("informative_text") val informativeText: String,
        val title: String,
    ) : QuickStartAvailabilitiesResponse
}
