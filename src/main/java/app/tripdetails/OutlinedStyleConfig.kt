/*
 * Subclass of OnboardingFragment whose tripRequestState is
 * DriverRequestListState.ConfirmedDriverState; nothing else is overridden.
 */
package app.tripdetails

import app.ui.resources.DriverRequestListState
import app.ui.resources.RequestListState

class OutlinedStyleConfig : OnboardingFragment() {
    override val tripRequestState: RequestListState = DriverRequestListState.ConfirmedDriverState
}
