/*
 * Builds the phone-number picker state from the contact saved under one saved-state key, and turns
 * a chosen number into one-shot events. uiState maps that saved contact to Error when absent or to
 * Content, where each item calls onPhoneNumberSelection. A selection reads the current contact
 * name once, passes it with the number to the repository, and converts each returned action into a
 * PhoneNumberEvent on the shared events flow. Failures in either pipeline are logged and shown as
 * the generic error.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syleto.squirrel.android.quickstart.presentation.ui.TextMessage
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

import repository.PhoneNumberRepository

import resources.StringResources

import logging.Logger

import model.PhoneNumberEvent
import model.PhoneNumberItem
import model.UiState

import tracking.Tracker

import flowutils.stateIn

import text.TextArguments

class MultiplePhoneNumbersViewModel(
    private val phoneNumberRepository: PhoneNumberRepository,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: Tracker
) : ViewModel() {
    /**
     * Created with no replay or buffer, so an event emitted while no collector is subscribed is
     * dropped.
     */
    private val events = MutableSharedFlow<PhoneNumberEvent>()

    /**
     * Holds Loading until the saved-state flow produces its first mapped value.
     */
    private val uiState: StateFlow<UiState> = getPhoneNumbers()
        .map {
            // A null list means no contact is stored under the key, because getStateFlow defaults
            // to null.
            if (it == null) {
                UiState.Error(StringResources.genericError)
            } else {
                UiState.Content(
                    phoneNumbers = it.map { phoneNumber ->
                        PhoneNumberItem(phoneNumber, ::onPhoneNumberSelection)
                    }
                )
            }
        }
        .catch {
            // Only upstream failures reach here. After this emission the flow completes, so the
            // state stays on Error.
            Logger.error(it, "🏎️ Error when fetching phone numbers for contact")
            emit(UiState.Error(StringResources.genericError))
        }
        .stateIn(
            scope = viewModelScope,
            initialValue = UiState.Loading
        )

    /**
     * Exposed as the read-only type so only this class can emit.
     */
    fun getEvents(): SharedFlow<PhoneNumberEvent> = events

    fun getUiState(): StateFlow<UiState> = uiState

    /**
     * Reads the same key as getPhoneNumbers, so the name and the numbers come from one saved
     * contact.
     */
    private fun getContactName(): Flow<String?> {
        return savedStateHandle.getStateFlow<ContactState.Loaded?>("extra_key_selected_contact", null)
            .map { it?.name }
    }

    private fun getPhoneNumbers(): Flow<List<String>?> {
        return savedStateHandle.getStateFlow<ContactState.Loaded?>("extra_key_selected_contact", null)
            .map { it?.phoneNumbers }
    }

    private fun PhoneNumberRepository.Action.toEvent(): PhoneNumberEvent {
        return when (this) {
            is PhoneNumberRepository.Action.Dismiss -> PhoneNumberEvent.Dismiss
            is PhoneNumberRepository.Action.Failure -> PhoneNumberEvent.ShowError(
                StringResources.genericError
            )
            is PhoneNumberRepository.Action.Back -> PhoneNumberEvent.Back
            is PhoneNumberRepository.Action.Selected -> {
                // The label is tracked only when the action carries one.
                label?.run { tracker.trackContactLabel(this) }
                PhoneNumberEvent.Selected(phoneNumber)
            }
            is PhoneNumberRepository.Action.Formatted -> {
                PhoneNumberEvent.ShowMessage(
                    message = TextMessage.Formatted(
                        resourceId = text,
                        args = TextArguments.from(args)
                    )
                )
            }
        }
    }

    /**
     * Each call launches its own collection in viewModelScope, so repeated selections run
     * concurrently and each emits its own events.
     */
    internal fun onPhoneNumberSelection(phoneNumber: String) {
        tracker.trackSelectionStarted()
        // The saved-state flow never completes, so only the current contact name is taken and
        // this collection ends when the repository flow completes.
        getContactName().take(1).flatMapLatest { name ->
            phoneNumberRepository.selectPhoneNumber(name, phoneNumber)
        }
            .map { it.toEvent() }
            .onEach {
                events.emit(it)
            }
            .catch {
                Logger.error(it, "🏎️ Error when submitting phone number")
                // The collection ends after this, so no further repository actions are handled for
                // this selection.
                events.emit(PhoneNumberEvent.ShowError(StringResources.genericError))
            }
            .launchIn(viewModelScope)
    }
}
