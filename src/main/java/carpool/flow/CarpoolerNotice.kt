/*
 * Models the notices an availability fetch can return, as a sealed set of variants that callers
 * match on exhaustively.
 */
package carpool.flow

sealed interface CarpoolerNotice {

    data class AddressChanged(
        val informativeText: String,
        val title: String,
    ) : CarpoolerNotice

    /**
     * Only this variant carries availability entries and payment details, and paymentInformation
     * is nullable, so it may be absent.
     */
    data class Availabilities(
        val carpoolerAvailabilities: List<CarpoolerAvailabilityData>,
        val informativeText: String,
        val paymentInformation: PaymentInformation?,
        val title: String,
    ) : CarpoolerNotice

    data class BothDrivers(
        val informativeText: String,
        val title: String,
    ) : CarpoolerNotice

    data class BothPassengers(
        val informativeText: String,
        val title: String,
    ) : CarpoolerNotice

    data class HolidayMode(
        val informativeText: String,
        val title: String,
    ) : CarpoolerNotice
}
