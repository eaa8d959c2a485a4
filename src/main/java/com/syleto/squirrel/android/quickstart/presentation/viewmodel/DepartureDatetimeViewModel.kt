/*
 * Drives a departure date/time step from the carpooler id held in SavedStateHandle under
 * "carpooler_id_extra". The id feeds a repository observation whose results become DatetimeState
 * values, exposed as a StateFlow that starts at DatetimeState.Initial. Submitting a date reads the
 * same key once, sends the date to the repository and turns the result into a SubmissionEvent on
 * the events flow. Tracker calls record step start, back, end and some submission outcomes.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import carpooler.CarpoolerId
import datetime.toOffsetDateTime
import duration.Clock2
import androidx.core.os.toStateFlow
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import logging.Logger
import model.Availability
import repository.DepartureDateTimeRepository
import repository.DepartureDateTimeRepository.ObserveResult
import repository.DepartureDateTimeRepository.SubmitResult
import resources.StringResources
import state.DatetimeState
import state.SubmissionEvent
import tracking.Tracker

class DepartureDatetimeViewModel(
    private val departureDateTimeRepository: DepartureDateTimeRepository,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: Tracker
) : ViewModel() {

    /**
     * Uses the default MutableSharedFlow settings, which have no replay or buffer. Emissions made
     * while nobody collects events are lost, and emit suspends until every current collector has
     * taken the value.
     */
    private val mutableEvents = MutableSharedFlow<SubmissionEvent>()

    /**
     * Null ids are filtered out, so the state stays Initial until an id is present.
     * transformLatest cancels the previous observation whenever the id changes.
     */
    val datetimeState: StateFlow<DatetimeState> = savedStateHandle
        .getStateFlow<String?>("carpooler_id_extra", null)
        .filterNotNull()
        .transformLatest { carpoolerId ->
            emitAll(
                departureDateTimeRepository.observe(carpoolerId).map { result ->
                    when (result) {
                        is ObserveResult.Failure -> {
                            // Any observation failure shows the same generic message, and the
                            // cause is not kept.
                            DatetimeState.Error(
                                errorMessage = StringResources.genericError
                            )
                        }
                        is ObserveResult.Loading -> DatetimeState.Loading
                        is ObserveResult.Success -> {
                            val data = result.data
                            // The three LocalDateTime bounds become Date values through toDate
                            // below. isLimited is true only when the availability is
                            // Availability.Limited.
                            DatetimeState.Ready(
                                carpoolerId = carpoolerId,
                                minDate = data.minDate.toDate(),
                                maxDate = data.maxDate.toDate(),
                                trajectoryDuration = Clock2.duration(
                                    data.durationSeconds
                                ).toInt(),
                                selectedTrajectoryDate = data.selectedDate.toDate(),
                                origin = data.label,
                                destination = data.description,
                                isLimited = data.isLimited is Availability.Limited
                            )
                        }
                    }
                }
            )
        }
        .catch { cause ->
            Logger.error(
                cause,
                "Error while initializing departure datetime step"
            )
            // catch handles exceptions from upstream only. After it emits Error the flow
            // completes, so later id changes are no longer observed and the state stays Error.
            emit(
                DatetimeState.Error(StringResources.genericError)
            )
        }
        .toStateFlow(
            scope = viewModelScope,
            initialValue = DatetimeState.Initial
        )

    /**
     * Reads the local value in the device's current default zone. The same LocalDateTime can
     * therefore map to different instants on devices in different zones. A local time that falls
     * in a daylight-saving gap is moved forward by atZone.
     */
    private fun LocalDateTime.toDate(): Date {
        return Date.from(atZone(ZoneId.systemDefault()).toInstant())
    }

    /**
     * Read-only view of mutableEvents for collectors.
     */
    val events: SharedFlow<SubmissionEvent> = mutableEvents

    /**
     * Each call starts its own collection in viewModelScope. Loading is emitted first, then one
     * event for the current carpooler id value.
     */
    fun onStepSubmission(departureDatetime: Date) {
        // The start is tracked on every submission, as well as when a caller invokes
        // trackStepStart directly.
        trackStepStart()

        // take(1) reads the id present at call time and then completes. A null id makes
        // checkNotNull throw, and the catch below turns that into an Error event.
        savedStateHandle
            .getStateFlow<String?>("carpooler_id_extra", null)
            .take(1)
            .map { carpoolerId ->
                checkNotNull(value = carpoolerId) {
                    "Missing carpooler id navigation input"
                }

                val departureDatetimeResult =
                    departureDatetime.toOffsetDateTime()
                val event = when (
                    val submitResult = departureDateTimeRepository.submit(
                        carpoolerId = carpoolerId,
                        departureDatetime = departureDatetimeResult
                    )
                ) {
                    is SubmitResult.Failure -> {
                        SubmissionEvent.Error(
                            errorMessage = StringResources.genericError
                        )
                    }
                    is SubmitResult.Invalid -> {
                        // The tracker runs only when a message is present. Done is emitted either
                        // way, carrying the payload.
                        submitResult.message?.let {
                            tracker.trackCarpoolerId(
                                carpoolerId = carpoolerId
                            )
                        }
                        SubmissionEvent.Done(
                            payload = submitResult.payload
                        )
                    }
                    is SubmitResult.Dismissed -> {
                        SubmissionEvent.Dismissed
                    }
                    is SubmitResult.Success -> {
                        // Success is tracked before the Navigate event is built.
                        tracker.trackSubmissionSuccess()
                        SubmissionEvent.Navigate(
                            carpoolerId = CarpoolerId.from(
                                rawId = submitResult.carpoolerId
                            ),
                            origin = submitResult.origin
                        )
                    }
                }
                // The result is published as a one-off event rather than passed downstream.
                mutableEvents.emit(event)
            }
            .onStart { mutableEvents.emit(SubmissionEvent.Loading) }
            .catch { cause ->
                Logger.error(
                    cause,
                    "\uD83C\uDFCE\uFE0F Error while validating departure datetime step"
                )
                // Covers a missing id, a failing toOffsetDateTime and exceptions from submit.
                // Collectors then see Loading followed by Error.
                mutableEvents.emit(
                    SubmissionEvent.Error(
                        errorMessage = StringResources.genericError
                    )
                )
            }
            .launchIn(viewModelScope)
    }

    /**
     * The three tracking methods only forward to the tracker and hold no state of their own.
     */
    fun trackStepStart() {
        tracker.trackStepStart()
    }

    fun trackStepBack() {
        tracker.trackStepBack()
    }

    fun trackStepEnd() {
        tracker.trackStepEnd()
    }
}
