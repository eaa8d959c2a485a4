/*
 * Closed set of five dialog payloads: four carry only a title and informative text, while
 * Availabilities also holds per-date availability lists and optional price details.
 */
package app.carpool.model

import java.time.LocalDate

sealed interface DialogContent {
    data class AddressChanged(
        val informativeText: String,
        val title: String
    ) : DialogContent

    data class Availabilities(
        val carpoolerAvailabilities: Map<LocalDate, List<CarpoolerAvailability>>,
        val informativeText: String,
        val priceDetails: PriceDetails?,
        val title: String
    ) : DialogContent

    data class BothDrivers(
        val informativeText: String,
        val title: String
    ) : DialogContent

    data class BothPassengers(
        val informativeText: String,
        val title: String
    ) : DialogContent

    data class HolidayMode(
        val informativeText: String,
        val title: String
    ) : DialogContent
}
