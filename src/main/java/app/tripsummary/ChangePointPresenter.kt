/*
 * Turns a tap on an editable timeline stop into a meeting-point change request: it records an
 * analytics event, then asks the listener to change the departure or arrival point. Pickup wins
 * when both flags are set. Other items and stops with neither flag are ignored, and trip summary
 * models cause no rendering.
 */
package app.tripsummary

import app.analytics.AnalyticsReporter
import app.binding.TripRequestBinding
import app.itinerary.TimelineStopItem
import com.syleto.tally.TallyItem
import trip.request.change.TripChangePoint

class ChangePointPresenter(
    dataBinding: TripRequestBinding,
    private val listener: TripSummaryEventsListener,
    private val eventTrackerManager: AnalyticsReporter
) : TripSummaryPresenter(listener.tripSummaryStream, dataBinding) {
    override fun bindTallyItem(tallyItem: TallyItem) {
        if (tallyItem !is TimelineStopItem) return
        with(tallyItem.lineCardStyle) {
            if (canEditPickupMeetingPoint) {
                eventTrackerManager.trackKeyedEvent(
                    eventName = TripChangePoint.NEW_TRIP_REQUEST_CHANGE_DEPARTURE_POINT
                )
                listener.onChangeDeparturePoint()
            } else if (canEditDropoffMeetingPoint) {
                eventTrackerManager.trackKeyedEvent(
                    eventName = TripChangePoint.NEW_TRIP_REQUEST_CHANGE_ARRIVAL_POINT
                )
                listener.onChangeArrivalPoint()
            }
        }
    }

    override fun renderTripSummary(tripSummary: TripSummaryUiModel) {
        // no-op
    }
}
