/*
 * Handles the driving-mode choice. Each button handler logs a tracking event and starts a role
 * selection. That selection watches the saved carpooler id, posts Loading, then one result state
 * per id via the map flow, and turns a thrown error into a logged error state. The UI reads all
 * states from events.
 */
package quickstart.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.model.UserRole
import app.onboarding2.DrivingModeSubmissionUiState
import app.quickstart.common.ExtraResourceIds
import app.quickstart.mapping.NextStepToActionMapper
import carpool.flow.CarpoolerRoleUpdater
import timber.log.Timber
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import quickstart.tracking.QuickstartEventTracker

class CarpoolerRoleViewModel(
    internal val carpoolerRoleRepository: CarpoolerRoleUpdater,
    internal val nextStepMapper: NextStepToActionMapper,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: QuickstartEventTracker,
) : ViewModel() {
    /**
     * No replay or buffer: states emitted while nothing collects events are lost, and emitters
     * wait for active subscribers.
     */
    internal val roleEvents = MutableSharedFlow<DrivingModeSubmissionUiState>()

    val events: SharedFlow<DrivingModeSubmissionUiState>
        get() = roleEvents

    /**
     * Read anew on each access; the flow holds null while the key is unset, which the collector
     * reports as an error.
     */
    private val carpoolerId: StateFlow<String?>
        get() = savedStateHandle.getStateFlow(
            "extra_key_quickstart_carpooler_id",
            null
        )

    private var selectionJob: Job? = null

    private fun selectCarpoolerRole(
        carpoolerRole: UserRole,
    ) {
        // The id StateFlow never completes, so the update re-runs on id changes until the scope
        // ends; a new call cancels the previous selection.
        selectionJob?.cancel()
        selectionJob = CarpoolerRoleMapFlow(carpoolerId, this, carpoolerRole)
            .onStart {
                roleEvents.emit(DrivingModeSubmissionUiState.Loading)
            }
            .catch { error ->
                Timber.e(error, "[Quickstart] Error when selecting the carpooler role %s", carpoolerRole)
                roleEvents.emit(DrivingModeSubmissionUiState.ShowError(ExtraResourceIds.errorMessage))
            }
            .launchIn(viewModelScope)
    }

    fun onFirstRoleSelected() {
        tracker.trackDrivingModeDriverButtonClick()
        selectCarpoolerRole(UserRole.Driver)
    }

    fun onSecondRoleSelected() {
        tracker.trackDrivingModePassengerButtonClick()
        selectCarpoolerRole(UserRole.Passenger)
    }

    fun onDismissed() {
        tracker.trackDrivingModePageView()
    }
}
