/*
 * Subclass of ProfileFragment whose tripRequestState is
 * PassengerRequestListState.PendingPassengerState; nothing else is overridden.
 */
package app.tripdetails

import app.ui.resources.PassengerRequestListState
import app.ui.resources.RequestListState

class CompactStyleConfig : ProfileFragment() {
    override val tripRequestState: RequestListState = PassengerRequestListState.PendingPassengerState
}
