/*
 * Turns the device's current location into a pickup-place submission and reports the outcome as a
 * flow of Result values. submitCurrentLocation fetches the location, hands each successful fix to
 * submitPickupPlace for validation, and maps each validation state through toResult. A failed
 * fetch or any exception thrown upstream becomes Result.Error. Progress is emitted first,
 * consecutive equal results are dropped, and all upstream work runs on the injected dispatcher.
 */
package app.interactor

import app.carpool.model.LocationInput
import app.carpool.model.OnboardingStep
import app.network3.logConfigThrowable
import app.network3.logInfo
import carpool.flow.CurrentLocationRepository
import carpool.flow.CurrentLocationRepository.CurrentLocationResult
import carpool.flow.PlaceSearchRepository
import carpool.flow.PlaceSearchRepository.PlaceSearchValidationResult
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class SubmitCurrentLocationAsPickupPlaceInteractor(
    private val locationRepository: CurrentLocationRepository,
    private val pickupPlaceRepository: PlaceSearchRepository,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * flatMapLatest means that if the location repository emits again, the validation flow for the
     * previous fix is cancelled and only the newest one is followed. A Failure fix yields a single
     * Result.Error without any validation call.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun submitCurrentLocation(
        carpoolerId: String,
    ): Flow<Result> =
        locationRepository.fetchCurrentLocation()
            .flatMapLatest { locationResult ->
                when (locationResult) {
                    is CurrentLocationResult.Failure -> flowOf(Result.Error)
                    is CurrentLocationResult.Success -> submitPickupPlace(
                        carpoolerId,
                        locationResult,
                    )
                }
            }
            .onStart {
                // Progress goes out before the location fetch starts. When validation then reports
                // Loading, it also maps to Progress, and distinctUntilChanged drops
                // that repeat.
                emit(Result.Progress)
                logger.logInfo("🏎️ Submitting current location as pickup place")
            }
            .catch {
                // catch sees exceptions from the fetch, the validation flow and onStart, but not
                // from distinctUntilChanged or the collector below it. After it emits Error the
                // flow completes, so no later results arrive.
                logger.logConfigThrowable(it, "🏎️ Error while submitting current location as pickup place")

                emit(Result.Error)
            }
            .distinctUntilChanged()
            .flowOn(defaultDispatcher)

    /**
     * Wraps the carpooler id and the fix's latitude and longitude in
     * LocationInput.CurrentLocation, so validation treats the current position as the selected
     * place.
     */
    private fun submitPickupPlace(
        carpoolerId: String,
        locationResult: CurrentLocationResult.Success,
    ): Flow<Result> = pickupPlaceRepository.validateSelectedPlace(
        LocationInput.CurrentLocation(
            carpoolerId,
            locationResult.latitude,
            locationResult.longitude,
        ),
    ).map { it.toResult() }

    /**
     * Error, InvalidAuthToken and Progress are data objects and the others are data classes, so
     * distinctUntilChanged compares them by value. For example, two InvalidAddress results in a
     * row with the same message and tag collapse into one.
     */
    sealed interface Result {
        data class Success(val nextStep: OnboardingStep) : Result
        data object Error : Result
        data object InvalidAuthToken : Result
        data class InvalidAddress(
            val errorMessage: String,
            val trackingTag: String?,
        ) : Result
        data object Progress : Result
    }

    /**
     * PlaceSearchValidationResult.Error carries no detail into Result.Error. Only an invalid address
     * keeps its message and tracking tag.
     */
    private fun PlaceSearchValidationResult.toResult(): Result =
        when (this) {
            is PlaceSearchValidationResult.Loading -> Result.Progress
            is PlaceSearchValidationResult.Success -> Result.Success(nextStep)
            is PlaceSearchValidationResult.Error -> Result.Error
            is PlaceSearchValidationResult.InvalidAddress -> Result.InvalidAddress(
                errorMessage,
                trackingTag,
            )
            is PlaceSearchValidationResult.InvalidAuthToken -> Result.InvalidAuthToken
        }

    companion object {
        /**
         * Held in the companion object, so every instance shares one logger named after this
         * class.
         */
        private val logger = Logger.getLogger(SubmitCurrentLocationAsPickupPlaceInteractor::class.java.name)
    }
}
