/*
 * Turns a stream of device location readings into a stream of pickup-declaration states for one
 * trip request. Each reading is submitted to the trip request API. After a successful submission,
 * the trip request is observed and its tracking state is mapped to a PickupState, observing again
 * after the server-supplied delay while the state is pending. A newer location cancels the work
 * for the previous one, so only the latest reading's declaration is followed. Progress is emitted
 * first, and any thrown error ends the stream with an Error that has no code.
 */
package app.interactor2

import app.content2.LocationDetails
import app.content2.LocationTrackingState
import app.content2.PickupDeclarationLocationTrackingFailureTip
import app.network3.logInfo
import app.network3.logInfoThrowable
import carpool2.LocationRepository
import carpool2.TripRequestApi
import java.util.logging.Logger
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class DeclarePickupInteractor(
    private val locationRepository: LocationRepository,
    private val tripRequestPickupDeclarationRepository: TripRequestApi,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    sealed interface PickupState {
        data object Progress : PickupState
        /**
         * code is null when the failure came from a thrown exception rather than from an API
         * response.
         */
        data class Error(val code: Int?) : PickupState
        data object InvalidAuthToken : PickupState
        data class LocationTrackingFailure(
            val title: String,
            val tips: List<PickupDeclarationLocationTrackingFailureTip>,
            val ctaLabel: String,
        ) : PickupState
        data class ProximityTrackingFailure(
            val title: String,
            val description: String,
            val ctaLabel: String,
        ) : PickupState
        data class CoriderLocationTrackingFailure(
            val title: String,
            val description: String,
            val ctaLabel: String,
        ) : PickupState
        data object Success : PickupState
    }

    /**
     * Because flatMapLatest is used, each new location from observeLocation cancels the submission
     * or polling started for the previous one and submits again.
     */
    operator fun invoke(tripRequestId: String): Flow<PickupState> =
        locationRepository.observeLocation()
            .flatMapLatest { locationResolution -> startPickupDeclaration(tripRequestId, locationResolution) }
            .onStart {
                logger.logInfo("📍 Starting pickup declaration for trip request with UUID `{0}`", tripRequestId)
                // Emitted before any location arrives, so collectors always see Progress first.
                emit(PickupState.Progress)
            }
            .catch { throwable ->
                logger.logInfoThrowable(throwable, "📍 Error while declaring pickup for trip request with UUID `{0}`: {1}", tripRequestId)
                // Once catch emits this, the flow completes, and later locations are not
                // processed.
                emit(PickupState.Error(null))
            }
            .flowOn(defaultDispatcher)

    private fun getDeclarePickupState(tripRequestId: String): Flow<PickupState> =
        tripRequestPickupDeclarationRepository.observeTripRequest(tripRequestId)
            .flatMapLatest { state ->
                // While pending, wait the given delay and then observe the declaration state again.
                state.mapRequestState { pollingTime ->
                    delay(pollingTime)
                    // Recursive polling: a Pending update with a retryDelay of 2 seconds waits 2
                    // seconds, then opens a fresh observeTripRequest subscription. Updates that
                    // are not pending return a single state and start no further delay.
                    getDeclarePickupState(tripRequestId)
                }
            }

    private suspend fun startPickupDeclaration(
        tripRequestId: String,
        locationResult: LocationRepository.Result,
    ): Flow<PickupState> {
        // A failed location reading is still submitted, but with null location details.
        val result = tripRequestPickupDeclarationRepository.submitLocation(tripRequestId, locationResult.toDeclarationRequest())
        return when (result) {
            is TripRequestApi.SubmitResult.Error -> flowOf(PickupState.Error(result.code))
            is TripRequestApi.SubmitResult.InvalidAuthToken -> flowOf(PickupState.InvalidAuthToken)
            is TripRequestApi.SubmitResult.Success -> getDeclarePickupState(tripRequestId)
        }
    }

    private fun LocationRepository.Result.toDeclarationRequest(): LocationDetails? =
        when (this) {
            is LocationRepository.Result.Success -> LocationDetails(
                latitude = latitude,
                longitude = longitude,
                accuracy = accuracy,
                isMock = isMock,
            )

            is LocationRepository.Result.Failure -> null
        }


    /**
     * Only Pending calls onPending; every other tracking state becomes a flow of exactly one
     * PickupState.
     */
    private suspend fun TripRequestApi.TripRequestUpdate.Success.mapTrackingState(
        onPending: suspend (Duration) -> Flow<PickupState>,
    ): Flow<PickupState> =
        when (val state = state) {
            is LocationTrackingState.Success -> flowOf(PickupState.Success)
            is LocationTrackingState.Pending -> onPending(state.retryDelay)
            is LocationTrackingState.LocationTrackingFailure -> flowOf(PickupState.LocationTrackingFailure(
                title = state.title,
                tips = state.tips,
                ctaLabel = state.ctaLabel
            ))

            is LocationTrackingState.ProximityTrackingFailure -> flowOf(PickupState.ProximityTrackingFailure(
                title = state.title,
                description = state.description,
                ctaLabel = state.ctaLabel
            ))

            is LocationTrackingState.CoriderLocationTrackingFailure -> flowOf(PickupState.CoriderLocationTrackingFailure(
                title = state.title,
                description = state.description,
                ctaLabel = state.ctaLabel
            ))
        }

    private suspend fun TripRequestApi.TripRequestUpdate.mapRequestState(
        onPending: suspend (Duration) -> Flow<PickupState>,
    ): Flow<PickupState> =
        when (this) {
            is TripRequestApi.TripRequestUpdate.Error -> flowOf(PickupState.Error(code))
            is TripRequestApi.TripRequestUpdate.Idle -> flowOf(PickupState.InvalidAuthToken)
            is TripRequestApi.TripRequestUpdate.Success -> mapTrackingState(onPending)
        }

    companion object {
        /**
         * Shared by all instances; it logs the trip request UUID at the start and on errors.
         */
        private val logger = Logger.getLogger(DeclarePickupInteractor::class.java.simpleName)
    }
}
