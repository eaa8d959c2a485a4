/*
 * Publishes one-shot navigation events for the contacts screens over a shared flow. Construction
 * emits Opened, and each public method launches a coroutine in viewModelScope to emit its event,
 * so callers never suspend. The flow has no replay, so events emitted before the UI subscribes are
 * lost.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactsNavigation.ContactNavInput
import event.ContactsNavigationEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class ContactsNavigationViewModel : ViewModel() {
    private val mutableEvents = MutableSharedFlow<ContactsNavigationEvent>()
    val events: SharedFlow<ContactsNavigationEvent> = mutableEvents

    init {
        // Opened reaches only subscribers that are already collecting when this coroutine runs.
        viewModelScope.launch {
            mutableEvents.emit(ContactsNavigationEvent.Opened)
        }
    }

    fun finish() {
        viewModelScope.launch {
            mutableEvents.emit(ContactsNavigationEvent.Finish)
        }
    }

    fun navigateBack() {
        viewModelScope.launch {
            mutableEvents.emit(ContactsNavigationEvent.NavigateBack)
        }
    }

    fun navigateToNewPhoneNumber() {
        viewModelScope.launch {
            mutableEvents.emit(ContactsNavigationEvent.NavigateToNewPhoneNumber)
        }
    }

    /**
     * navInput is passed on unchanged inside the event.
     */
    fun navigateToSelectContactPhoneNumber(navInput: ContactNavInput) {
        viewModelScope.launch {
            mutableEvents.emit(
                ContactsNavigationEvent.SelectContactPhoneNumber(navInput),
            )
        }
    }
}
