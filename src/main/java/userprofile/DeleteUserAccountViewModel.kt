/*
 * Keeps the chosen deletion reason in a state flow and derives from it whether a reason is set. On
 * confirmation, it waits for a reason, submits it with the user's comments through the submitter,
 * and turns each submit result into a DeleteEvent. These events are emitted on a shared flow for
 * the UI to collect.
 */
package userprofile

import accountdeletion.DeleteEvent
import accountdeletion.DeleteReason
import accountflow.ReportSubmitter
import accountflow.ReportSubmitter.SubmitResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.affiliation.ExitReason
import app.quickstart.common.ExtraResourceIds
import logging.Logger2
import androidx.core.os.stateInDefault
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update

class DeleteUserAccountViewModel(
    private val userAccountRepository: ReportSubmitter,
) : ViewModel() {
    /**
     * Null means no reason is chosen yet, and a pending confirmation keeps waiting until a
     * non-null reason arrives.
     */
    private val reasonState: MutableStateFlow<DeleteReason?> = MutableStateFlow(null)

    // True once a reason for deleting the account has been chosen.
    val hasReason: StateFlow<Boolean> = reasonState
        .map { reason -> reason != null }
        .stateInDefault(viewModelScope, false)

    /**
     * This flow has no replay or buffer, so an event emitted while nothing collects is dropped,
     * and emit suspends until every subscriber has received it.
     */
    private val mutableDeleteEvents = MutableSharedFlow<DeleteEvent>()

    val deleteEvents: SharedFlow<DeleteEvent> = mutableDeleteEvents

    private fun toReasonUiModel(reason: DeleteReason): ExitReason = when (reason) {
        is DeleteReason.NoMoreTrips -> ExitReason.NoMoreTrips
        is DeleteReason.NoGoodTrips -> ExitReason.NoGoodTrips
        is DeleteReason.UsingAnotherService -> ExitReason.UsingAnotherService
        is DeleteReason.TooExpensive -> ExitReason.TooExpensive
        is DeleteReason.WillBeBack -> ExitReason.IWillBeBack
        is DeleteReason.Other -> ExitReason.OtherReasons
    }

    /**
     * An InvalidAuthToken result counts as completed, just like Success, and a Progress result
     * becomes Loading.
     */
    private fun toDeleteEvent(result: SubmitResult): DeleteEvent =
        when (result) {
            is SubmitResult.Success -> DeleteEvent.Completed
            is SubmitResult.InvalidAuthToken -> DeleteEvent.Completed
            is SubmitResult.Error -> DeleteEvent.Error(ExtraResourceIds.deleteAccountError)
            is SubmitResult.InvalidAccount -> DeleteEvent.ErrorMessage(result.message)
            is SubmitResult.Progress -> DeleteEvent.Loading
        }

    /**
     * Holds the active submission collector so that a repeated confirmation can cancel it first.
     */
    private var deleteJob: Job? = null

    // Submits the deletion with the selected reason and forwards each result as a UI event.
    fun onDeleteConfirmation(comments: String) {
        // Only the first non-null reason is submitted, and a later call replaces the earlier
        // collector, so a reason change does not submit again.
        deleteJob?.cancel()
        // If no reason is set yet, this job stays suspended at filterNotNull, and setReason later
        // starts the submission with the comments captured here.
        deleteJob = reasonState
            .filterNotNull()
            .take(1)
            .flatMapLatest { reason ->
                userAccountRepository.submit(comments, toReasonUiModel(reason))
            }.map {
                toDeleteEvent(it)
            }.onEach {
                // A slow subscriber holds up this chain, so later submit results wait until it
                // receives this event.
                mutableDeleteEvents.emit(it)
            }.catch { throwable ->
                Logger2.e(throwable, "👤 Error when deleting user account")
                // After any failure, including one thrown while emitting, this collector stops.
                mutableDeleteEvents.emit(DeleteEvent.Error(ExtraResourceIds.deleteAccountError))
            }.launchIn(viewModelScope)
    }

    /**
     * Clearing the reason only resets hasReason and does not stop a submission that has already
     * taken its reason.
     */
    fun setReason(reason: DeleteReason?) = reasonState.update { reason }
}
