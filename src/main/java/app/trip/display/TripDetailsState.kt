/*
 * Defines the screen state that shows a trip request's details model together with an optional
 * cancel action label.
 */
package app.trip.display

import trip.request.details.TripRequestDetailsUiModel
import ui.state.UiStatus

sealed class TripDetailsState : UiStatus() {
    data class Details(
        val model: TripRequestDetailsUiModel,
        val cancelActionLabel: Int?,
    ) : TripDetailsState()
}
