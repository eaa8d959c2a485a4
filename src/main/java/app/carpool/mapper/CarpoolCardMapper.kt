/*
 * Builds the action-bar UI state for a carpool card from a CalneVan: enable flags, labels and
 * click callbacks for editing the departure time, directions, cancelling and starting now. Each
 * callback is a TestableCallback bound to an argument computed while mapping, either the CalneVan
 * itself or, for directions, a navigation input derived from the itinerary items. The departure
 * label pairs a relative date with a short time, measured against a clock taken from the provider
 * on each call. The start-now status yields both a clickable flag and a button alpha.
 */
package app.carpool.mapper

import app.carpool.model2.Address as Address2
import app.carpool.model2.CalneVan
import app.carpool.model2.CalneVan.ItineraryItem
import app.carpool.model2.CalneVan.StartNowActionStatus
import app.navigation3.NavigationUriBuilder.Input as NavigationInput
import app.navigation3.NavigationUriBuilder.Input.Place
import app.network3.TestableCallback
import strings.CommonStrings
import text.TextResource2 as TextResource
import androidx.core.os.formatDayLabel
import androidx.core.os.formatRelativeDate
import androidx.core.os.formatShortTime
import carpool.details.CalneVanActionsUiState
import java.time.Clock
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import javax.inject.Provider

class CarpoolCardMapper(
    private val clockProvider: Provider<Clock>,
) {

    fun toCarpoolCard(
        calneVan: CalneVan,
        onDepartureTimeEditionButtonClicked: (CalneVan) -> Unit,
        onDirectionsClick: (NavigationInput?) -> Unit,
        onCancelCarpool: (CalneVan) -> Unit,
        onStartNow: (CalneVan) -> Unit
    ): CalneVanActionsUiState {
        return CalneVanActionsUiState(
            isDepartureTimeEditionButtonEnabled = calneVan.departureTimeEditionAction.isEnabled,
            departureTimeEditionButtonLabelRes = formatDeparture(
                dateTime = calneVan.departureTimeEditionAction.departureDateTime,
                currentClock = clockProvider.get()
            ),
            onDepartureTimeEditionButtonClicked = TestableCallback(
                callbackArg = calneVan,
                callback = onDepartureTimeEditionButtonClicked
            ),
            isDirectionsButtonEnabled = true, // Always enabled
            onDirectionsClick = TestableCallback(
                callbackArg = buildDirections(calneVan),
                callback = onDirectionsClick
            ),
            isCancelButtonEnabled = calneVan.isPrimaryCancelActionEnabled,
            cancelButtonLabelRes = TextResource(CommonStrings.carpool_action_cancel),
            onCancelCarpool = TestableCallback(
                callbackArg = calneVan,
                callback = onCancelCarpool
            ),
            isStartNowButtonEnabled = calneVan.startNowActionStatus.isOpen,
            startNowButtonAlpha = calneVan.startNowActionStatus.buttonAlpha,
            startNowButtonLabelRes = TextResource(CommonStrings.carpool_action_start_now),
            onStartNow = TestableCallback(
                callbackArg = calneVan,
                callback = onStartNow
            )
        )
    }

    /**
     * Enabled and Deactivated both leave the button clickable; only the alpha below tells them
     * apart.
     */
    private val CalneVan.StartNowActionStatus.isOpen get() = when (this) {
        is StartNowActionStatus.Enabled,
        is StartNowActionStatus.Deactivated -> true

        is StartNowActionStatus.Disabled -> false
    }

    /**
     * Enabled is fully opaque, Deactivated half transparent and Disabled fully transparent.
     */
    private val CalneVan.StartNowActionStatus.buttonAlpha get() = when (this) {
        is StartNowActionStatus.Enabled -> 1.0f
        is StartNowActionStatus.Deactivated -> 0.5f
        is StartNowActionStatus.Disabled -> 0.0f
    }

    private fun formatDeparture(
        dateTime: OffsetDateTime,
        currentClock: Clock
    ): TextResource {
        // The args order, date label first and time second, must match the placeholders of the
        // departure string resource.
        return TextResource(
            textRes = CommonStrings.carpool_departure_date_and_time,
            args = arrayOf(
                dateTime.toLocalDate().formatRelativeDate(currentClock) { it.relativeDateLabel(currentClock) },
                dateTime.toLocalTime().formatShortTime()
            )
        )
    }

    // Dates up to a week ahead get a day label, later ones a short date.
    private fun LocalDate.relativeDateLabel(currentClock: Clock): String {
        // The comparison is inclusive and has no lower bound: if today is day D, past dates and
        // D+7 get a day label, while D+8 gets a localized short date.
        return if (this <= LocalDate.now(currentClock).plusDays(7)) {
            this.formatDayLabel().toString()
        } else {
            format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
        }
    }

    /**
     * The destination is the arrival address of the first DropOffToArrival item; without one there
     * is nothing to navigate to and null is returned. The origin may still be null when no
     * DepartureToPickup item exists.
     */
    private fun buildDirections(calneVan: CalneVan): NavigationInput? {
        val found = calneVan.itineraryItems
        val driverAddress = found.findDriverAddress() ?: return null
        return NavigationInput(
            originPlace = found.findPickupAddress(),
            destinationPlace = driverAddress,
            waypointPlaces = found.collectStops(),
            travelMode = NavigationInput.TravelMode.DRIVING
        )
    }

    private fun List<ItineraryItem>.findPickupAddress(): Place? =
        filterIsInstance<ItineraryItem.DepartureToPickup>().firstOrNull()
            ?.departureAddress
            ?.toAddress()

    private fun List<ItineraryItem>.findDriverAddress(): Place? =
        filterIsInstance<ItineraryItem.DropOffToArrival>().firstOrNull()
            ?.arrivalAddress
            ?.toAddress()

    /**
     * All Pickup meeting points come first, then all DropOff ones, each in list order, so [Pickup
     * A, DropOff B, Pickup C] yields waypoints A, C, B.
     */
    private fun List<ItineraryItem>.collectStops(): List<Place> {
        return (
                filterIsInstance<ItineraryItem.Pickup>().map { it.meetingPoint.address } +
                        filterIsInstance<ItineraryItem.DropOff>().map { it.meetingPoint.address }
                )
            .map { it.toAddress() }
    }

    /**
     * Only location and placeId are carried into the navigation Place.
     */
    private fun Address2.toAddress(): Place = Place(
        location = this.location,
        placeId = this.placeId
    )
}
