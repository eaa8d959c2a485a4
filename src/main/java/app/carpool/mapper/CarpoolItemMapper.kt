/*
 * Builds the timeline rows of a carpool trip screen. toUiItems walks calneVan.itineraryItems in
 * order and asks each item for its rows through buildTimelineItems, which picks a fixed row layout
 * by item subtype. Each click handler passed in is wrapped in a TestableCallback together with the
 * argument it will later receive, so every row carries a ready-made payload: coordinates, a
 * navigation input or meeting-point edit data. Path colours and icons are derived from the trip
 * status, and the only state held is the AddressMapper used to convert meeting-point addresses.
 */
package app.carpool.mapper

import com.syleto.squirrel.common.model.MeetingPoint
import app.network3.GeoPoint
import app.network3.TestableCallback
import app.navigation3.NavigationUriBuilder
import androidx.core.os.formatDistance
import carpool.details.CalneVanItem
import calnevan.viewmodel.AddressMapper
import app.tripdetails.meetingpoint.ChangeMeetingPointDataHolder
import app.tripdetails.meetingpoint.MeetingPointType
import app.carpool.model2.Address as Address2
import app.carpool.model2.CalneVan
import app.carpool.model2.CalneVan.ItineraryItem
import app.carpool.model2.MeetingPoint2
import app.ui.snackbar.CommonIcons
import app.ui.snackbar.ResourceIds
import res.IconRes
import app.quickstart.common.ExtraResourceIds
import text.TextResource2
import app.ids.ColorIds
import calnevan.usecase.isAvailable
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Turns one CalneVan into a flat list of timeline rows. Each itinerary item adds a fixed run
 * of rows, and the runs are joined in itinerary order.
 */
class CarpoolItemMapper(
    private val legacyAddressMapper: AddressMapper
) {

    /**
     * HOME and WORK get fixed labels; any other type shows the first non-blank field in the order
     * line1, line2, line3, city, postalCode, country. For example, a blank line1, a null line2 and
     * a line3 of "12 Rue X" give "12 Rue X". If every field is null or blank, the text is an empty
     * string.
     */
    private fun Address2.toLocationLabel(): TextResource2 = when (type) {
        Address2.AddressType2.HOME -> TextResource2(ExtraResourceIds.homeLabel)
        Address2.AddressType2.WORK -> TextResource2(ExtraResourceIds.workLabel)
        else -> TextResource2(
            text = listOf(line1, line2, line3, city, postalCode, country)
                .firstOrNull { !it.isNullOrBlank() } ?: ""
        )
    }

    /**
     * The when has no else branch, so adding a TravelMode value stops compilation until it is
     * mapped here.
     */
    private fun ItineraryItem.TravelMode.toTransportIcon(): Int = when (this) {
        ItineraryItem.TravelMode.FOOT -> ResourceIds.footIcon
        ItineraryItem.TravelMode.CAR -> ResourceIds.carIcon
    }

    /**
     * Accepted and Live share the active icon. CarpoolRouteMapper holds the same mapping, so keep
     * the two in step.
     */
    private fun CalneVan.TripStatus.toStatusIcon(): Int = when (this) {
        is CalneVan.TripStatus.Pending -> IconRes.statusPending
        is CalneVan.TripStatus.Accepted -> IconRes.statusActive
        is CalneVan.TripStatus.Live -> IconRes.statusActive
        is CalneVan.TripStatus.Completed -> IconRes.statusCompleted
        is CalneVan.TripStatus.Cancelled -> IconRes.statusCancelled
    }

    /**
     * Unlike the status icon, Completed keeps the active path colour; only Pending and Cancelled
     * get colours of their own.
     */
    private fun CalneVan.toStatusCategory(): Int =
        when (status) {
            is CalneVan.TripStatus.Pending -> ColorIds.carpoolPathPending
            is CalneVan.TripStatus.Accepted -> ColorIds.carpoolPathActive
            is CalneVan.TripStatus.Live -> ColorIds.carpoolPathActive
            is CalneVan.TripStatus.Completed -> ColorIds.carpoolPathActive
            is CalneVan.TripStatus.Cancelled -> ColorIds.carpoolPathCancelled
        }

    private fun MeetingPoint2.getMeetingPointLabel(): String {
        return name
    }

    /**
     * Prefers line2, then city; listOfNotNull drops nulls and firstOrNull skips blanks, so a line2
     * of "" with a city of "Paris" gives "Paris", and null comes back when both are missing or
     * blank.
     */
    private fun MeetingPoint2.getMeetingPointSecondaryLabel(): String? {
        return listOfNotNull(
            address.line2,
            address.city
        ).firstOrNull { !it.isNullOrBlank() }
    }

    /**
     * The payload is built together with its row, so it captures tripRequestId, availability and
     * the status icon as they are at mapping time. A later change to CalneVan needs a new
     * mapping pass.
     */
    private fun CalneVan.toMeetingPointItem(
        meetingPoint: MeetingPoint2,
        type: MeetingPointType
    ): ChangeMeetingPointDataHolder {
        // The meeting point is rebuilt in the legacy model with its address converted by
        // legacyAddressMapper, and the status icon is passed as mapThemeRes.
        return ChangeMeetingPointDataHolder(
            requestUuid = tripRequestId,
            meetingPoint = MeetingPoint(
                meetingPoint.uuid,
                meetingPoint.name,
                legacyAddressMapper.toAddress(meetingPoint.address),
                null,
                null
            ),
            photoLocation = carpooler.pictureUrl,
            isDriving = this.isAvailable(),
            mapThemeRes = this.status.toStatusIcon(),
            type = type
        )
    }

    /**
     * Navigation input for the leg before the pickup: from the departure address to the pickup
     * address, with no waypoints.
     */
    private fun ItineraryItem.DepartureToPickup.toOutboundTransportDistance(): NavigationUriBuilder.Input {
        return NavigationUriBuilder.Input(
            originPlace = departureAddress.toLatLng(),
            destinationPlace = pickupAddress.toLatLng(),
            waypointPlaces = null,
            travelMode = travelMode.toTravelingMode()
        )
    }

    /**
     * Navigation input for the leg after the drop-off: from the drop-off address to the arrival
     * address, with no waypoints.
     */
    private fun ItineraryItem.DropOffToArrival.toInboundTransportDistance(): NavigationUriBuilder.Input {
        return NavigationUriBuilder.Input(
            originPlace = dropOffAddress.toLatLng(),
            destinationPlace = arrivalAddress.toLatLng(),
            waypointPlaces = null,
            travelMode = travelMode.toTravelingMode()
        )
    }

    /**
     * Carries both the coordinates and the placeId, so the navigation target keeps either one the
     * address provides.
     */
    private fun Address2.toLatLng(): NavigationUriBuilder.Input.Place {
        return NavigationUriBuilder.Input.Place(
            location = location,
            placeId = placeId
        )
    }

    private fun ItineraryItem.TravelMode.toTravelingMode(): NavigationUriBuilder.Input.TravelMode {
        return when (this) {
            ItineraryItem.TravelMode.FOOT -> NavigationUriBuilder.Input.TravelMode.WALKING
            ItineraryItem.TravelMode.CAR -> NavigationUriBuilder.Input.TravelMode.DRIVING
        }
    }

    /**
     * Row counts per subtype: DepartureToPickup gives 2 rows (departure, transport distance).
     * Pickup gives 4, or 5 with an edit row (space, path start, stop, optional edit, divider).
     * DropOff gives 4 or 5 (stop, optional edit, divider, path end, space). DropOffToArrival gives
     * 2 (transport distance, arrival). Times use the default locale's short time style, such as
     * "14:05" or "2:05 PM". A null distance leaves the distance text null.
     */
    private fun ItineraryItem.buildTimelineItems(
        calneVan: CalneVan,
        onGeoLocationsClick: (List<GeoPoint>) -> Unit,
        onDirectionsClick: (NavigationUriBuilder.Input) -> Unit,
        onMeetingPointEditionClick: (ChangeMeetingPointDataHolder) -> Unit
    ): List<CalneVanItem> {
        // The when has no else branch, so every ItineraryItem subtype must be handled here for
        // this to compile.
        return when (this) {
            is ItineraryItem.DepartureToPickup -> listOf(
                CalneVanItem.DepartureOrArrival(
                    time = departureDateTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)),
                    label = departureAddress.toLocationLabel(),
                    onClick = TestableCallback(
                        listOf(departureAddress.location),
                        onGeoLocationsClick
                    )
                ),
                CalneVanItem.TransportDistance(
                    iconResId = travelMode.toTransportIcon(),
                    distance = distance?.run { distanceInMeters.formatDistance(false) },
                    isDirectionIconVisible = true,
                    onClick = TestableCallback(
                        listOf(
                            departureAddress.location,
                            pickupAddress.location
                        ),
                        onGeoLocationsClick
                    ),
                    onDirectionsClick = TestableCallback(
                        toOutboundTransportDistance(),
                        onDirectionsClick
                    )
                )
            )

            is ItineraryItem.Pickup -> buildList {
                // Opens the coloured path that the DropOff branch closes with StopPointEndPath.
                // The rows only pair up when each Pickup comes before its DropOff in
                // itineraryItems.
                add(CalneVanItem.Space(CommonIcons.timelineSpace))
                add(CalneVanItem.StopPointStartPath(calneVan.toStatusCategory()))
                // takeIf leaves the estimation label null unless isEstimatedDateTime is set. The
                // click centres on the meeting point's own location.
                add(
                    CalneVanItem.StopPoint(
                        pathColorResId = calneVan.toStatusCategory(),
                        time = dateTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)),
                        timeEstimationLabel = TextResource2(ExtraResourceIds.estimatedLabel)
                            .takeIf { isEstimatedDateTime },
                        primaryLabel = meetingPoint.getMeetingPointLabel(),
                        secondaryLabel = meetingPoint.getMeetingPointSecondaryLabel(),
                        onClick = TestableCallback(
                            listOf(meetingPoint.address.location),
                            onGeoLocationsClick
                        )
                    )
                )
                // The edit payload is built now with type PICKUP, so the handler receives it
                // unchanged when the row is tapped.
                if (isMeetingPointEditable) {
                    add(
                        CalneVanItem.StopPointMeetingPointEdition(
                            pathColorResId = calneVan.toStatusCategory(),
                            label = TextResource2(ExtraResourceIds.editPickupPoint),
                            onClick = TestableCallback(
                                calneVan.toMeetingPointItem(
                                    meetingPoint = meetingPoint,
                                    type = MeetingPointType.PICKUP
                                ),
                                onMeetingPointEditionClick
                            )
                        )
                    )
                }
                // Closes this stop's block; the path segment stays open until the matching
                // DropOff.
                add(CalneVanItem.StopPointDivider(calneVan.toStatusCategory()))

            }

            is ItineraryItem.DropOff -> buildList {
                // No leading space or path-start row here, so this stop continues the path opened
                // by the Pickup rows.
                add(
                    CalneVanItem.StopPoint(
                        pathColorResId = calneVan.toStatusCategory(),
                        time = dateTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)),
                        timeEstimationLabel = TextResource2(ExtraResourceIds.estimatedLabel)
                            .takeIf { isEstimatedDateTime },
                        primaryLabel = meetingPoint.getMeetingPointLabel(),
                        secondaryLabel = meetingPoint.getMeetingPointSecondaryLabel(),
                        onClick = TestableCallback(
                            listOf(meetingPoint.address.location),
                            onGeoLocationsClick
                        )
                    )
                )
                // Same as the pickup edit row, but with the drop-off label and type DROP_OFF.
                if (isMeetingPointEditable) {
                    add(
                        CalneVanItem.StopPointMeetingPointEdition(
                            pathColorResId = calneVan.toStatusCategory(),
                            label = TextResource2(ExtraResourceIds.editDropOffPoint),
                            onClick = TestableCallback(
                                calneVan.toMeetingPointItem(
                                    meetingPoint = meetingPoint,
                                    type = MeetingPointType.DROP_OFF
                                ),
                                onMeetingPointEditionClick
                            )
                        )
                    )
                }
                // Divider, path end and trailing space mirror the space and path start that open
                // the Pickup block.
                add(CalneVanItem.StopPointDivider(calneVan.toStatusCategory()))
                add(CalneVanItem.StopPointEndPath(calneVan.toStatusCategory()))
                add(CalneVanItem.Space(CommonIcons.timelineSpace))
            }

            is ItineraryItem.DropOffToArrival -> listOf(
                CalneVanItem.TransportDistance(
                    iconResId = travelMode.toTransportIcon(),
                    distance = distance?.run { distanceInMeters.formatDistance(false) },
                    isDirectionIconVisible = true,
                    onClick = TestableCallback(
                        listOf(
                            dropOffAddress.location,
                            arrivalAddress.location
                        ),
                        onGeoLocationsClick
                    ),
                    onDirectionsClick = TestableCallback(
                        toInboundTransportDistance(),
                        onDirectionsClick
                    )
                ),
                CalneVanItem.DepartureOrArrival(
                    time = arrivalDateTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)),
                    label = arrivalAddress.toLocationLabel(),
                    onClick = TestableCallback(
                        listOf(arrivalAddress.location),
                        onGeoLocationsClick
                    )
                )
            )
        }
    }

    /**
     * Builds all rows in one pass. onTransportDistanceDirectionsClick reaches the transport rows
     * as onDirectionsClick. An empty itinerary gives an empty list.
     */
    fun toUiItems(
        calneVan: CalneVan,
        onGeoLocationsClick: (List<GeoPoint>) -> Unit,
        onTransportDistanceDirectionsClick: (NavigationUriBuilder.Input) -> Unit,
        onMeetingPointEditionClick: (ChangeMeetingPointDataHolder) -> Unit,
    ): List<CalneVanItem> {
        // flatMap keeps the itinerary order. For example, DepartureToPickup, an editable Pickup, a
        // non-editable DropOff and DropOffToArrival give 2 + 5 + 4 + 2 = 13 rows.
        return calneVan.itineraryItems.flatMap {
            it.buildTimelineItems(
                calneVan = calneVan,
                onGeoLocationsClick = onGeoLocationsClick,
                onDirectionsClick = onTransportDistanceDirectionsClick,
                onMeetingPointEditionClick = onMeetingPointEditionClick
            )
        }
    }
}
