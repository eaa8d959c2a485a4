/*
 * Builds carpool screen state from a trip id and instance key held in saved state, reloading
 * details whenever the id changes. User callbacks push actions into one shared flow, and each
 * derived flow filters that flow by action type: a departure-time change rewrites the start time,
 * while an immediate start posts a carpool decision and marks the live type as NOW. Trip summaries
 * drawn from these streams feed the UI state and a finish event, and invalid detail results become
 * a generic error message.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import action.DepartureTimeChanged
import action.StartCarpoolImmediately
import action.TripSummaryResult
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import instance.TripInstanceRef
import java.time.LocalTime
import java.util.UUID
import javax.inject.Inject
import kotlin.experimental.ExperimentalTypeInference
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.take
import message.ErrorMessage
import state.CarpoolDetailsUiState
import summary.TripSummary
import text.TextKey

@HiltViewModel
@OptIn(
    ExperimentalCoroutinesApi::class,
    ExperimentalTypeInference::class,
)
class CalneVanViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getCalneVanUseCase: GetCalneVanUseCase,
    private val postCarpoolDecisionUseCase: PostCarpoolDecisionUseCase,
) : ViewModel() {

    // Buffered so that tryEmit does not drop actions while they are being collected
    private val action = MutableSharedFlow<CalneVanAction>(extraBufferCapacity = 1)

    /**
     * Emits a new reference each time the saved trip id changes, starting from an empty id if none
     * is stored; the instance key is re-read from saved state on every emission.
     */
    private val lanriNo: Flow<TripInstanceRef> = savedStateHandle.getStateFlow<String>(
        CarpoolDetailsUiState::tripId.name,
        "",
    ).map { lanriNoId ->
        TripInstanceRef(
            lanriNoId = lanriNoId,
            key = savedStateHandle.validKey<UUID>(CarpoolDetailsUiState::instanceId.name),
        )
    }

    /**
     * flatMapLatest cancels the previous details request when a new reference arrives, so only the
     * latest trip's details flow on.
     */
    private val getCalneVanFlow =
        lanriNo.flatMapLatest { lanriNoRef ->
            getCalneVanUseCase.getDetails(lanriNoRef.lanriNoId, lanriNoRef.key)
        }

    /**
     * Each new time restarts the collection of details and copies every emission with that start
     * time, e.g. 08:30 sets live.startTime to 08:30; merging in the unedited stream means both
     * versions reach subscribers.
     */
    private val detailsFlow = action.filterIsInstance<DepartureTimeChanged>()
        .map { it.time }
        .flatMapLatest { time ->
            getCalneVanFlow.map { (lanriNoRef, existingDetails) ->
                existingDetails.copy(live = existingDetails.live.copy(startTime = time))
            }
        }.merge(getCalneVanFlow)
        .share()

    /**
     * Each immediate-start action takes only the first current details and sets the live type to
     * NOW; flatMapMerge keeps earlier starts running rather than cancelling them.
     */
    private val startCalneVanFlow = action.filterIsInstance<StartCarpoolImmediately>()
        .flatMapMerge { detailsFlow.take(1) }
        .map { (lanriNoRef, existingDetails) ->
            existingDetails.copy(live = existingDetails.live.copy(type = NOW))
        }
        .merge(getCalneVanFlow)
        .share()

    /**
     * A second start action cancels a decision post still pending, and only TripSummaryResult
     * items survive the final type filter.
     */
    private val tripSummaryFlow: Flow<TripSummary> =
        action.filterIsInstance<StartCarpoolImmediately>().mapLatest {
            postCarpoolDecisionUseCase.updateLanriNo(
                key = savedStateHandle.validKey(CarpoolDetailsUiState::instanceId.name),
                simpleTripCarpoolForm = SimpleTripCarpoolForm(
                    carPlateNumber = "ABC-123", // Hardcoded car number
                    vehicleBrand = "Renault", // Hardcoded vehicle brand
                    comment = "Ready to leave now", // Hardcoded comment
                    bags = 2, // Hardcoded number of bags
                ),
            )
        }.filterValid()
            .flatMapLatest { getCalneVanFlow }
            .merge(startCalneVanFlow)
            .filterIsInstance<TripSummaryResult>()
            .map { it.tripSummary }
            .share()

    val uiState: Flow<CarpoolDetailsUiState> = tripSummaryFlow
        .map { it.toUiState() }
        .share()

    /**
     * Any failure detail is dropped; every item that filterInvalid passes maps to the same generic
     * error text.
     */
    val errorMessage: Flow<ErrorMessage?> = getCalneVanFlow
        .filterInvalid()
        .map { ErrorMessage(TextKey.genericError) }
        .share()

    /**
     * Only summaries that filterValid passes produce a finish event, and that event always hides
     * the back action.
     */
    val finishEvent = tripSummaryFlow.filterValid().map {
        TripRequestEvent.Carpool.Finish(
            tripTitle = it.title,
            message = TripRequestMessage.CarpoolAdded,
            isBackCTAAvailable = false,
        )
    }

    fun carpoolQuestionnaireCannotStartImmediatelyWithId(id: String) {
    }

    fun carpoolQuestionnaireStartedForTripWithId(id: String) {
        action.tryEmit(StartCarpoolImmediately)
    }

    fun onAnswerExactDepartureTime(time: LocalTime) {
        action.tryEmit(DepartureTimeChanged(time))
    }

    fun dismissAddCarpoolError() {
    }

    fun retryAddCarpool() {
    }
}
