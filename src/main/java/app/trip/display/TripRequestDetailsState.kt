/*
 * Defines a sealed UiStatus with one case, which carries a TripRequestDetailsUiModel.
 */
package app.trip.display

import trip.request.details.TripRequestDetailsUiModel
import ui.state.UiStatus

sealed class TripRequestDetailsState : UiStatus() {

    data class TripRequestDetails(
        val model: TripRequestDetailsUiModel
    ) : TripRequestDetailsState()
}
