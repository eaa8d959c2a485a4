/*
 * Drives a contact-permission request screen by turning the navigation input kept in the saved
 * state into a UI state, and turning user and system results into one-off events. The screen
 * observes getUiState and getEvents, while the on… methods are its inputs. Each input method may
 * log or call the tracker, then emits onto the shared event flow from viewModelScope.
 */
package com.syleto.squirrel.android.permission.presentation.viewmodel

import Rq.a
import androidx.core.os.toStateFlow
import model.ContactPermissionEvent
import model.UiState
import navigation.ContactPermissionNavInput
import permissions.PermissionResult
import strings.StringResources
import tracking.PermissionTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

public class ContactPermissionRequestViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val tracker: PermissionTracker,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    // Read from the saved state on every access
    private val navInput: StateFlow<ContactPermissionNavInput?>
        get() = savedStateHandle.getStateFlow("extra_contact_permission_request_nav_input", null)

    /**
     * A missing (null) navigation input becomes an error state instead of content, so the screen
     * never waits forever on absent arguments.
     */
    private val uiStateFlow: StateFlow<UiState?> = navInput
        .map { input ->
            if (input == null) UiState.Error(StringResources.GENERIC_ERROR_MESSAGE)
            else UiState.Content(input.description, input.title)
        }
        .catch {
            a.c("🚫 Error while initializing contact permission request screen", it)
            // This catch only sees failures from the upstream saved-state flow and map, replacing
            // them with a generic error state.
            emit(UiState.Error(StringResources.GENERIC_ERROR_MESSAGE))
        }
        .toStateFlow(viewModelScope, null)

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is dropped, and
     * emit suspends until current collectors receive it.
     */
    private val eventFlow = MutableSharedFlow<ContactPermissionEvent>()

    public fun getEvents(): SharedFlow<ContactPermissionEvent> = eventFlow

    public fun getUiState(): StateFlow<UiState?> = uiStateFlow

    /**
     * The tracker records the request whatever the outcome. A denial here emits PermissionDenied,
     * not the ContactsPermissionDenied used by onPermissionRequestResult.
     */
    public fun onRequestPermission(isPermissionGranted: Boolean) {
        a.a("🚫 onRequestPermission ; isPermissionGranted: %s", isPermissionGranted)

        tracker.trackPermissionRequest()

        viewModelScope.launch {
            eventFlow.emit(
                if (isPermissionGranted) ContactPermissionEvent.ContactsPermissionGranted
                else ContactPermissionEvent.PermissionDenied,
            )
        }
    }

    /**
     * FallbackAction is emitted even when the input or its fallbackAction is null; only the
     * tracking call is skipped then.
     */
    public fun onFallbackAction() {
        navInput
            .map { input -> input?.fallbackAction }
            .onEach { fallbackAction ->
                fallbackAction?.let { action -> tracker.trackFallback(action) }

                eventFlow.emit(ContactPermissionEvent.FallbackAction)
            }.catch { error ->
                a.c("🚫 Error on fallback action", error)

                // Failures from the tracker or the emit above end up here as a ShowError event.
                eventFlow.emit(ContactPermissionEvent.ShowError(StringResources.GENERIC_ERROR_MESSAGE))
            }.flowOn(defaultDispatcher).launchIn(viewModelScope)
    }

    public fun onAppSettingsResult(isPermissionGranted: Boolean) {
        a.a("🚫 onAppSettingsResult ; isPermissionGranted: %s", isPermissionGranted)

        // A denied result from app settings emits nothing, leaving the screen as it is.
        if (isPermissionGranted) viewModelScope.launch {
            eventFlow.emit(ContactPermissionEvent.ContactsPermissionGranted)
        }
    }

    public fun onPermissionRequestResult(result: PermissionResult) {
        a.a("🚫 onPermissionRequestResult: %s", result)

        viewModelScope.launch {
            // Dismissed emits nothing, while Denied and Granted each map to their contacts event.
            when (result) {
                is PermissionResult.Denied -> eventFlow.emit(ContactPermissionEvent.ContactsPermissionDenied)
                is PermissionResult.Dismissed -> Unit
                is PermissionResult.Granted -> eventFlow.emit(ContactPermissionEvent.ContactsPermissionGranted)
            }
        }
    }

    public fun onDismiss() {
        // Only records the dismissal and emits no event.
        tracker.trackDismiss()
    }
}
