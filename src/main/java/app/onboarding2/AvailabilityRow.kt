/*
 * Models the rows of an availability list as a closed set of row kinds, so code that consumes them
 * can handle every kind exhaustively in a when expression.
 */
package app.onboarding2

import text.TextResource

sealed interface AvailabilityRow {

    data class Headline(
        val title: String,
    ) : AvailabilityRow

    data class SubHeadline(
        val informativeContent: String,
    ) : AvailabilityRow

    data class AvailabilityDate(
        val availabilityDate: TextResource,
    ) : AvailabilityRow


    /**
     * distanceToPickup is the only nullable field, and both callbacks take a single String.
     */
    data class AvailabilityItem(
        val tripRequestId: String,
        val isChecked: Boolean,
        val isLoaderEnabled: Boolean,
        val departureCity: String,
        val arrivalCity: String,
        val time: TextResource,
        val distanceToPickup: TextResource?,
        val onAvailabilityClicked: (String) -> Unit,
        val onAvailabilityCheckedStateChange: (String) -> Unit,
        val pickupTransportationIconResId: Int,
    ) : AvailabilityRow
}
