/*
 * Defines a sealed UiStatus with two cases: one wraps a ListTripRequestsResult, and the other
 * holds a list of Voice while loading.
 */
package app.trip.display

import com.syleto.squirrel.feature.triprequest.model.Voice
import triprequest.ListTripRequestsResult
import ui.state.UiStatus

sealed class TripRequestsState : UiStatus() {
    data class TripRequests(val result: ListTripRequestsResult) : TripRequestsState()
    data class VoicesLoading(val loaderVoices: List<Voice>) : TripRequestsState()
}
