package app.tripdetails

import app.ui.resources.PassengerRequestListState
import app.ui.resources.RequestListState

/**
 * Shows the request list in the pending-passenger state.
 */
class CompactStyleConfig : LayoutNode() {
    override val tripRequestState: RequestListState = PassengerRequestListState.PendingPassengerState
}
