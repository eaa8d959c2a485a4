/*
 * Turns a trip request result passed in as navigation input into the screen state for the
 * accepted-request view. The saved-state flow under the navigation key skips null entries, so each
 * non-null result is mapped by toUiState and republished through viewModelScope as state.
 */
package com.syleto.squirrel.android.bralanex.presentation.viewmodel

import triprequest.TripRequestResult
import requeststatus.RequestStatus
import requestaccepted.RequestAcceptedUiState
import androidx.core.os.toStateFlow
import text.FormattedText
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import resources.StringIds
import resources.StringResources

class RequestAcceptedViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    
    // The navigation input is read from the saved state; the state starts as null until it is available.
    val state: StateFlow<RequestAcceptedUiState> = savedStateHandle
        .getStateFlow<TripRequestResult.Accepted?>("extra_navigation_input", null)
        .filterNotNull()
        .map { input -> input.toUiState() }
        .toStateFlow(viewModelScope, null)

    /**
     * Both branches copy passenger name, departure, destination, the invoice label and a subtitle
     * whose two format arguments are both requestId; isAccepted picks only the status and title.
     */
    private fun TripRequestResult.Accepted.toUiState() = when (isAccepted) {
        true -> RequestAcceptedUiState(
            status = RequestStatus.ACCEPTED,
            subtitle = FormattedText(StringIds.requestSubtitle, requestId, requestId),
            title = StringResources.acceptedRequestTitle,
            passengerName = passengerName,
            departure = departure,
            destination = destination,
            invoiceCta = StringResources.invoiceCta,
        )

        // A false isAccepted still yields a full state, with REJECTED status and the rejected
        // title.
        false -> RequestAcceptedUiState(
            status = RequestStatus.REJECTED,
            subtitle = FormattedText(StringIds.requestSubtitle, requestId, requestId),
            title = StringResources.rejectedRequestTitle,
            passengerName = passengerName,
            departure = departure,
            destination = destination,
            invoiceCta = StringResources.invoiceCta,
        )
    }
}
