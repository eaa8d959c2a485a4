/*
 * Subclass of DetailFragment whose tripRequestState is
 * PassengerRequestListState.ConfirmedPassengerState; nothing else is overridden.
 */
package app.tripdetails

import app.ui.resources.PassengerRequestListState
import app.ui.resources.RequestListState

class FlatStyleConfig : DetailFragment() {
    override val tripRequestState: RequestListState = PassengerRequestListState.ConfirmedPassengerState
}
