/*
 * Sends schedule-screen clicks and page views to the analytics tracker, picking a modification
 * event when the saved flag is true and a publication-details event when it is false. Each public
 * method starts its own collection of that flag in viewModelScope. Most take only the first
 * non-null value, so an event waits until the flag is set and is tracked once per call.
 */
package trip.schedule.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import planning.analytics.PlanningAnalytics
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

class CommuteTripScheduleViewModel(
    savedStateHandle: SavedStateHandle,
    private val tracker: PlanningAnalytics
) : ViewModel() {

    /**
     * Null until the saved-state key is set.
     */
    private val fullScheduleState: StateFlow<Boolean?> =
        savedStateHandle.getStateFlow("extra_full_schedule_screen", null)

    /**
     * Each call starts a collection that waits until the saved value is set, tracks it once and
     * then ends.
     */
    fun onTripEnablingChange() {
        fullScheduleState.filterNotNull().take(1).onEach {
            if (it == true) {
                tracker.trackModificationHourChangeClick()
            } else {
                tracker.trackPublicationScheduleDetailsHourClick()
            }
        }.launchIn(viewModelScope)
    }

    fun onScheduleTimeClick() {
        fullScheduleState.filterNotNull().take(1).onEach {
            if (it == true) {
                tracker.trackModificationDayChangeClick()
            } else {
                tracker.trackPublicationScheduleDetailsDayClick()
            }
        }.launchIn(viewModelScope)
    }

    fun trackBackNavigation() {
        // filterNot drops null and true, so only false values track the back click; with no
        // take(1), each later change back to false tracks it again while the scope lives.
        fullScheduleState.filterNot { isModification -> isModification != false }.onEach {
            tracker.trackPublicationScheduleDetailsBackClick()
        }.launchIn(viewModelScope)
    }

    fun onScheduleSave() {
        fullScheduleState.filterNotNull().take(1).onEach {
            if (it == true) {
                tracker.trackModificationSaveClick()
            } else {
                tracker.trackPublicationScheduleDetailsValidateClick()
            }
        }.launchIn(viewModelScope)
    }

    fun trackScreenViewEvent() {
        // With no take(1), each new non-null value tracks another page view, and each call adds
        // another collector.
        fullScheduleState.filterNotNull().onEach {
            if (it == true) {
                tracker.trackModificationPageView()
            } else {
                tracker.trackPublicationScheduleDetailsPageView()
            }
        }.launchIn(viewModelScope)
    }
}
