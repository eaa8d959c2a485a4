/*
 * Drives a departure date-and-time step: a carpooler id read from saved state selects which
 * departure window the repository fetches, and each fetch result becomes a TripTimeState exposed
 * as a StateFlow. Submitting a chosen Date reads the same saved-state key once, sends the date to
 * the repository and turns the outcome into one-off DatetimeUiEvent values on a shared flow. Both
 * paths log failures and turn them into the unexpectedError resource instead of letting exceptions
 * escape. Tracker calls record user actions around these flows.
 */
package quickstart.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.model.Redirection
import app.network3.toOffsetDateTime
import app.onboarding2.DatetimeUiEvent
import app.onboarding2.TripTimeState
import app.quickstart.common.ExtraResourceIds
import app.quickstart.mapping.NextStepToActionMapper
import carpool.flow.DepartureDateTimeRepository
import carpool.flow.DepartureDateTimeRepository.DepartureDateTimeFetchResult
import carpool.flow.DepartureDateTimeRepository.DepartureDateTimeSubmitResult
import androidx.core.os.stateInDefault
import logging.Logger2
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import quickstart.tracking.QuickstartEventTracker

class DepartureDatetimeViewModel(
    private val departureDateTimeRepository: DepartureDateTimeRepository,
    private val nextStepMapper: NextStepToActionMapper,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: QuickstartEventTracker
) : ViewModel() {

    /**
     * Nothing is fetched while the key holds null, and flatMapLatest cancels a running fetch when
     * the id changes.
     */
    val state: StateFlow<TripTimeState> = savedStateHandle.getStateFlow("extra_key_quickstart_carpooler_id", null as String?)
        .filterNotNull()
        .flatMapLatest { carpoolerId ->
            departureDateTimeRepository.fetchDepartureDateTime(carpoolerId)
                .map { departureDateTimeFetchResult ->
                    when (departureDateTimeFetchResult) {
                        is DepartureDateTimeFetchResult.Error -> TripTimeState.Error(ExtraResourceIds.unexpectedError)
                        is DepartureDateTimeFetchResult.InvalidAuthToken -> TripTimeState.Empty
                        is DepartureDateTimeFetchResult.Success -> {
                            val departureDateTime = departureDateTimeFetchResult.departureDateTime
                            // The step is truncated to whole minutes, so 90 seconds gives 1. The
                            // multiple-trip option is shown only for a
                            // CarpoolerAvailabilitiesRedirection.
                            TripTimeState.Success(
                                carpoolerId = carpoolerId,
                                minDate = departureDateTime.startDateTime.toJavaDate(),
                                maxDate = departureDateTime.endDateTime.toJavaDate(),
                                stepInMinutes = departureDateTime.step.inWholeMinutes.toInt(),
                                suggestedDate = departureDateTime.suggestedDateTime.toJavaDate(),
                                ctaContent = departureDateTime.cta,
                                title = departureDateTime.title,
                                shouldDisplayMultipleTripOption = departureDateTime.possibleRedirection is Redirection.CarpoolerAvailabilitiesRedirection
                            )
                        }
                    }
                }
        }
        .catch { e ->
            Logger2.e(e, "Error while initializing departure datetime step")
            // Once catch emits, the flow has completed, so the state stays Error and later id
            // changes are not observed.
            emit(TripTimeState.Error(ExtraResourceIds.unexpectedError))
        }
        .stateInDefault(viewModelScope, TripTimeState.Placeholder)

    /**
     * Uses the device's default zone, so the same LocalDateTime maps to different instants on
     * devices in different zones.
     */
    private fun LocalDateTime.toJavaDate(): Date {
        return Date.from(this.atZone(ZoneId.systemDefault()).toInstant())
    }

    /**
     * No replay and no buffer: emit suspends until every current collector receives the event, and
     * an event emitted while nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<DatetimeUiEvent>()

    /**
     * Read-only view, so only this class can emit events.
     */
    val events: SharedFlow<DatetimeUiEvent>
        get() = mutableEvents

    /**
     * Each call launches its own collection in viewModelScope, so repeated calls can run
     * overlapping submissions. SubmissionLoadedState is emitted by onStart before the id is read.
     * take(1) uses only the current saved value.
     */
    fun submitStep(date: Date) {
        trackStepEntered()
        savedStateHandle.getStateFlow("extra_key_quickstart_carpooler_id", null as String?)
            .take(1)
            .map { carpoolerId ->
                if (carpoolerId == null) {
                    // Thrown inside map, so it reaches catch below and becomes
                    // SubmissionErrorState.
                    throw IllegalStateException("Missing carpooler id navigation input")
                }
                val departureDateTimeSubmitResult = departureDateTimeRepository.submitDepartureDateTime(
                    carpoolerId,
                    date.toOffsetDateTime()
                )
                // An invalid auth token yields SubmissionLoadingState, not an error.
                val event = when (departureDateTimeSubmitResult) {
                    is DepartureDateTimeSubmitResult.Success -> {
                        tracker.trackTimeModified()
                        DatetimeUiEvent.SubmissionSuccessState(nextStepMapper.map(departureDateTimeSubmitResult.nextStep))
                    }

                    is DepartureDateTimeSubmitResult.InvalidAuthToken -> DatetimeUiEvent.SubmissionLoadingState
                    is DepartureDateTimeSubmitResult.Error -> DatetimeUiEvent.SubmissionErrorState(ExtraResourceIds.unexpectedError)
                    is DepartureDateTimeSubmitResult.InvalidDepartureDatetime -> {
                        val trackingTag = departureDateTimeSubmitResult.trackingTag
                        // The error view is tracked only when a tag exists. The failure event
                        // carries the repository's message either way.
                        if (null != trackingTag) {
                            tracker.trackErrorView(trackingTag)
                        }
                        DatetimeUiEvent.SubmissionFailureState(departureDateTimeSubmitResult.errorMessage)
                    }
                }
                mutableEvents.emit(event)
            }
            .onStart { mutableEvents.emit(DatetimeUiEvent.SubmissionLoadedState) }
            .catch {
                // Also catches exceptions from the repository call and from the emits inside map.
                Logger2.e(it, "🏎️ Error while validating departure datetime step")
                mutableEvents.emit(DatetimeUiEvent.SubmissionErrorState(ExtraResourceIds.unexpectedError))
            }.launchIn(viewModelScope)
    }

    /**
     * Called first in submitStep, so every submission records a continue click even if the id is
     * missing.
     */
    fun trackStepEntered() {
        tracker.trackChooseTimeContinueButtonClick()
    }

    fun trackNext() {
        tracker.trackChooseTimePageView()
    }

    fun trackSkip() {
        tracker.trackChooseTimeMyCarpoolersButtonClick()
    }
}
