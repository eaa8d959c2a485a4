/*
 * Drives a contact-permission request screen by building its UI state from a navigation input held
 * in the SavedStateHandle and by turning taps and permission results into one-shot events. The
 * screen calls onRequestPermission first. It then reports the system dialog outcome through
 * onPermissionRequestResult and, after a denial, the settings outcome through onAppSettingsResult.
 * Every event goes through mutableEvents, which has no replay, so a collector must already be
 * active or the event is lost.
 */
package app.live.model

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.permission2.PermissionState
import app.quickstart.common.ExtraResourceIds
import androidx.core.os.stateInDefault
import logging.Logger2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import permission2.PermissionAnalytics
import model.ContactPermissionRequestUiState
import model.ContactPermissionUiState

internal class ContactPermissionRequestViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val tracker: PermissionAnalytics,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Each call builds a new flow over the same saved-state key, which yields null while the key
     * is absent.
     */
    private fun navInputFlow(): StateFlow<ErrorContent?> = savedStateHandle
        .getStateFlow("extra_contact_permission_request_nav_input", null as ErrorContent?)

    /**
     * A null nav input becomes a generic error message rather than content, and the state starts
     * as null until the first value is mapped.
     */
    val uiState: StateFlow<ContactPermissionUiState?> = navInputFlow()
        .map { navInput ->
            navInput?.let {
                ContactPermissionUiState.Content(
                    title = navInput.description,
                    buttonText = navInput.subtitle,
                )
            } ?: ContactPermissionUiState.ShowMessage(ExtraResourceIds.genericErrorMessage)
        }
        .catch { throwable: Throwable ->
            Logger2.error("🚫 Error while initializing contact permission request screen", throwable)
            // Once catch runs, the upstream has ended, so the state stays on this error message.
            emit(ContactPermissionUiState.ShowMessage(ExtraResourceIds.genericErrorMessage))
        }
        .stateInDefault(viewModelScope, null)

    private val mutableEvents: MutableSharedFlow<ContactPermissionRequestUiState> = MutableSharedFlow()
    internal val events: SharedFlow<ContactPermissionRequestUiState>
        get() = mutableEvents

    /**
     * The tap is tracked on every call, while granted or not only picks the event.
     */
    fun onRequestPermission(isPermissionGranted: Boolean) {
        Logger2.debug("🚫 onRequestPermission ; isPermissionGranted: %s", isPermissionGranted)
        tracker.trackQuickstartContactPermissionAuthorizeButton()
        viewModelScope.launch {
            // A permission that is already granted skips the system dialog and completes at once.
            val event = if (isPermissionGranted) {
                ContactPermissionRequestUiState.Completed
            } else {
                ContactPermissionRequestUiState.RequestPermission
            }
            mutableEvents.emit(event)
        }
    }

    fun onRationaleDismissed() {
        tracker.trackQuickstartContactPermissionPage()
    }

    fun onPermissionRequestResult(result: PermissionState) {
        Logger2.debug("🚫 onPermissionRequestResult: %s", result)
        viewModelScope.launch {
            // ShowRationale emits nothing, so the screen stays as it is, while a denial routes the
            // user to the app settings.
            when (result) {
                is PermissionState.Granted -> mutableEvents.emit(ContactPermissionRequestUiState.Completed)
                is PermissionState.ShowRationale -> Unit
                is PermissionState.Denied -> mutableEvents.emit(ContactPermissionRequestUiState.OpenAppSettings)
            }
        }
    }

    fun onAppSettingsResult(isPermissionGranted: Boolean) {
        Logger2.debug("🚫 onAppSettingsResult ; isPermissionGranted: %s", isPermissionGranted)
        // A false result emits nothing, which leaves the user on this screen.
        if (isPermissionGranted) {
            viewModelScope.launch {
                mutableEvents.emit(ContactPermissionRequestUiState.Completed)
            }
        }
    }

    fun onFallbackAction() {
        // Only the current value of the saved-state flow is taken, so each call runs once and the
        // collection then completes.
        navInputFlow()
            .take(1)
            .map { it?.title }
            .onEach { eventTitle ->
                eventTitle?.let { title ->
                    tracker.trackEvent(title)
                }
                // Dismissed is emitted even when the input or its title is null, and only the
                // tracking is skipped.
                mutableEvents.emit(ContactPermissionRequestUiState.Dismissed)
            }
            .catch { throwable: Throwable ->
                Logger2.error("🚫 Error on fallback action", throwable)
                // Failures in tracking or emitting become a ShowError event instead of escaping
                // the launched job.
                mutableEvents.emit(ContactPermissionRequestUiState.ShowError(ExtraResourceIds.genericErrorMessage))
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }
}
