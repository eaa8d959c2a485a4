/*
 * Lists the trip request displays as sealed UiFailure subtypes, so an exhaustive when over them
 * must handle the summary, confirmed, pending, search and live cases.
 */
package app.trip.display

import app.navigation8.LiveCarpoolNavigationContract.NavigationInput as LiveNavigationInput
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.model.TripSummary
import com.syleto.squirrel.common.model.TripSummaryActionsEnum
import trip.instance.LanriNoUiData
import app.trip.mapper2.TripRole
import ui.state.UiFailure

sealed class TripRequestDisplayState : UiFailure() {
    /**
     * Carries the summary with the actions to offer, and addToBackStack is passed on to whoever
     * performs the display.
     */
    data class DisplayTripRequestSummary(
        val tripSummary: TripSummary,
        val tripSummaryActions: List<TripSummaryActionsEnum>,
        val addToBackStack: Boolean
    ) : TripRequestDisplayState()

    /**
     * lanriNoUiData is nullable, so this state can be built without instance data.
     */
    data class DisplayConfirmedTripRequests(
        val isDriving: IsDriving,
        val departureDateTime: LocalDateTime,
        val lanriNoUiData: LanriNoUiData?,
        val tripSummaryActions: List<TripSummaryActionsEnum>
    ) : TripRequestDisplayState()

    /**
     * Unlike the confirmed case, this holds only the driving flag and departure time, with no
     * instance data or actions.
     */
    data class DisplayPendingTripRequests(
        val isDriving: IsDriving,
        val departureDateTime: LocalDateTime
    ) : TripRequestDisplayState()

    /**
     * Names the instance by LanriNoId and picks the search side through TripRole.
     */
    data class DisplaySearch(
        val lanriNoId: LanriNoId,
        val searchMode: TripRole
    ) : TripRequestDisplayState()

    /**
     * Wraps the live navigation contract's input.
     */
    data class DisplayLive(
        val navigationInput: LiveNavigationInput
    ) : TripRequestDisplayState()
}
