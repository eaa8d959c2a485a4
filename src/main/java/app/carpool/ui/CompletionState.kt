/*
 * Closed set of completion states: because the interface is sealed, any exhaustive when over it
 * must handle all six cases. Three of them carry data for a confirmation prompt, cancellation
 * choices or an error message.
 */
package app.carpool.ui

import text.Message

sealed interface CompletionState {

  data object CompletionInProgress : CompletionState

  data class CompletionConfirmationRequested(
    val confirmationMessage: Message,
  ) : CompletionState

  data class OpenCancellationOptions(
    val isDriving: Boolean,
    val tripRequestUuid: String,
    val confirmedRequestCount: Int,
  ) : CompletionState

  data object CompletedByCurrentCarpooler : CompletionState

  data object InterruptedByOtherCarpooler : CompletionState

  data class CompletionError(
    val errorMessageResId: Int,
  ) : CompletionState
}
