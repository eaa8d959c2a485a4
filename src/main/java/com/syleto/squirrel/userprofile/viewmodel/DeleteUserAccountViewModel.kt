/*
 * Turns a chosen delete reason plus the user's comments into an account-deletion request and
 * reports each outcome as a one-off UI event. setReasonState feeds a state flow that also drives
 * hasReason. onDeleteConfirmation cancels any earlier request, waits on that flow, calls the
 * repository and maps every result it emits onto the shared event flow.
 */
package com.syleto.squirrel.userprofile.viewmodel

import domain.UiReason
import repository.UserAccountRepository
import logging.Logger
import extensions.stateIn
import model.DeleteReason
import model.DeleteUiEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.*
import resources.StringResources

internal class DeleteUserAccountViewModel(private val userAccountRepository: UserAccountRepository) : ViewModel() {

    private val reasonState = MutableStateFlow<DeleteReason?>(null)
    /**
     * Mirrors reasonState: true while a reason is set, false after it is cleared with null.
     */
    val hasReason: StateFlow<Boolean> = reasonState.map { it != null }.stateIn(viewModelScope, false)

    /**
     * Has no replay, so events emitted while nothing collects uiEvents are not kept for later
     * collectors.
     */
    private val mutableUiEvents = MutableSharedFlow<DeleteUiEvent>()
    val uiEvents: SharedFlow<DeleteUiEvent>
        get() = mutableUiEvents

    /**
     * Holds the running deletion so a repeated confirmation cancels the earlier one before
     * starting again.
     */
    private var deleteJob: Job? = null

    fun onDeleteConfirmation(comments: String) {
        // Waits for a non-null reason, so confirming before one is set sends nothing yet. Only the
        // first non-null reason is used; changing it afterwards does not send the deletion again.
        deleteJob?.cancel()
        deleteJob = reasonState
            .filterNotNull()
            .take(1)
            .flatMapLatest { reason ->
                userAccountRepository.deleteUserAccount(comments, reason.toUiReason())
            }
            .map { result -> result.toUiEvent() }
            .onEach { event -> mutableUiEvents.emit(event) }
            .catch {
                // Any failure ends this collection.
                Logger.logError(it, "👤 Error when deleting user account")
                mutableUiEvents.emit(DeleteUiEvent.GenericError(StringResources.genericErrorMessage))
            }
            .launchIn(viewModelScope)
    }

    fun setReasonState(reason: DeleteReason?) {
        reasonState.value = reason
    }

    private fun DeleteReason.toUiReason(): UiReason =
        when (this) {
            is DeleteReason.Reason1 -> UiReason.Reason1
            is DeleteReason.Reason2 -> UiReason.Reason2
            is DeleteReason.Reason3 -> UiReason.Reason3
            is DeleteReason.Reason4 -> UiReason.Reason4
            is DeleteReason.Reason5 -> UiReason.Reason5
            is DeleteReason.Reason6 -> UiReason.Reason6
        }

    /**
     * ServerError passes its own message through, while Cancelled and Unknown both become Ignored.
     */
    private fun UserAccountRepository.DeleteResult.toUiEvent(): DeleteUiEvent =
        when (this) {
            is UserAccountRepository.DeleteResult.Success -> DeleteUiEvent.Deleted
            is UserAccountRepository.DeleteResult.GenericError -> DeleteUiEvent.GenericError(StringResources.genericErrorMessage)
            is UserAccountRepository.DeleteResult.ServerError -> DeleteUiEvent.ErrorMessage(message)
            is UserAccountRepository.DeleteResult.Cancelled,
            is UserAccountRepository.DeleteResult.Unknown
            -> DeleteUiEvent.Ignored
        }
}
