/*
 * Bundles the enabled flags, labels and click callbacks of the departure-time, directions, cancel
 * and start-now controls into one immutable snapshot.
 */
package carpool.details

import text.TextResource2

data class CalneVanActionsUiState(
    val isDepartureTimeEditionButtonEnabled: Boolean,
    val departureTimeEditionButtonLabelRes: TextResource2,
    val onDepartureTimeEditionButtonClicked: () -> Unit,
    val isDirectionsButtonEnabled: Boolean,
    val onDirectionsClick: () -> Unit,
    val isCancelButtonEnabled: Boolean,
    val cancelButtonLabelRes: TextResource2,
    val onCancelCarpool: () -> Unit,
    val isStartNowButtonEnabled: Boolean,
    val startNowButtonAlpha: Float,
    val startNowButtonLabelRes: TextResource2,
    val onStartNow: () -> Unit,
)
