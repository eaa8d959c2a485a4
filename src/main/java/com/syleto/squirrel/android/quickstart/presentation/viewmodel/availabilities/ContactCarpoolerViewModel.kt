/*
 * Turns the saved carpooler ID into one-shot contact events that the screen reads through
 * getContactEvents. A present ID becomes Success with that ID, and a null ID or an exception
 * becomes the generic error.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.availabilities

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import logging.Logger
import resources.StringResources
import state.ContactEventState
import tracking.Tracker

class ContactCarpoolerViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val tracker: Tracker,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * With no replay or buffer, an event emitted while nobody collects is dropped.
     */
    private val contactEvents = MutableSharedFlow<ContactEventState>()

    /**
     * Each call starts another collection in viewModelScope that lasts until the scope ends. It
     * tracks the contact once at start, then emits one event per saved ID value.
     */
    fun contactCarpooler() {
        savedStateHandle.getStateFlow<String?>("extra_carpooler_id", null)
            .onStart { tracker.trackContactCarpooler() }
            .onEach { carpoolerId ->
                if (carpoolerId == null) {
                    contactEvents.emit(ContactEventState.Error(StringResources.genericError))
                } else {
                    contactEvents.emit(ContactEventState.Success(carpoolerId))
                }
            }
            .catch {
                // An exception is logged and still reported as an error event, after which this
                // collection stops.
                Logger.logError(it, "\uD83C\uDFCE\uFE0F Error while getting carpooler id")
                contactEvents.emit(ContactEventState.Error(StringResources.genericError))
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    fun getContactEvents(): SharedFlow<ContactEventState> = contactEvents
}
