/*
 * Subclass of SearchFragment whose tripRequestState is DriverRequestListState.PendingDriverState;
 * nothing else is overridden.
 */
package app.tripdetails

import app.ui.resources.DriverRequestListState
import app.ui.resources.RequestListState

class RoundedStyleConfig : SearchFragment() {
    override val tripRequestState: RequestListState = DriverRequestListState.PendingDriverState
}
