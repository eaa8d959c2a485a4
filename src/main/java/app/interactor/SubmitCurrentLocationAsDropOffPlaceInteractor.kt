/*
 * Turns the device's current location into a drop-off place for a carpooler and reports the
 * outcome as a flow of results. The invoke operator reads location results from the location
 * repository. It switches each successful one into a validation flow from the place selection
 * repository and maps each validation state to a DropOffResult, while a failed location becomes
 * Error. The combined flow starts with Progress, turns upstream exceptions into Error, drops
 * consecutive duplicates and runs upstream work on the injected dispatcher.
 */
package app.interactor

import app.carpool.model.LocationInput
import app.carpool.model.OnboardingStep
import app.network3.logInfo
import app.network3.logSevereThrowable
import carpool.flow.CurrentLocationRepository
import carpool.flow.CurrentLocationRepository.CurrentLocationResult
import carpool.flow.PlaceSelectionRepository
import carpool.flow.PlaceSelectionRepository.PlaceSelectionValidationResult
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * A use case to add current location as the drop off place obtained from device.
 */
class SubmitCurrentLocationAsDropOffPlaceInteractor(
    private val locationRepository: CurrentLocationRepository,
    private val dropOffPlaceRepository: PlaceSelectionRepository,
    private val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * Outcomes a collector can receive. Progress and Error can come from invoke itself or from
     * mapping, while Success, InvalidAddress and InvalidAuthToken come only from mapping
     * validation results.
     */
    sealed interface DropOffResult {
        data object Progress : DropOffResult

        data class Success(val nextStep: OnboardingStep) : DropOffResult

        data class InvalidAddress(
            val errorMessage: String,
            val trackingTag: String?
        ) : DropOffResult

        data object InvalidAuthToken : DropOffResult

        data object Error : DropOffResult
    }

    operator fun invoke(carpoolerId: String): Flow<DropOffResult> {
        // flatMapLatest cancels any validation still running when a newer location result arrives,
        // so only the latest location's outcome keeps flowing downstream.
        return locationRepository.fetchCurrentLocation()
            .flatMapLatest { currentLocationResult ->
                when (currentLocationResult) {
                    is CurrentLocationResult.Success -> {
                        submitDropOffPlace(carpoolerId, currentLocationResult)
                    }

                    is CurrentLocationResult.Failure -> flowOf(DropOffResult.Error)
                }
            }
            .onStart {
                logger.logInfo("🏎️ Submitting current location as drop-off place")
                // Emitted before the location fetch starts; distinctUntilChanged below drops the
                // repeated Progress that Loading maps to.
                emit(DropOffResult.Progress)
            }
            .catch { throwable ->
                logger.logSevereThrowable(throwable, "🏎️ Error while submitting current location as drop-off place")
                // catch sits before distinctUntilChanged and flowOn, so it sees exceptions from
                // onStart, the location fetch and the validation, but not from the collector. Once
                // it emits Error, the flow completes.
                emit(DropOffResult.Error)
            }
            .distinctUntilChanged()
            .flowOn(defaultDispatcher)
    }

    /**
     * Wraps the carpooler id and the fetched coordinates in a CurrentLocation input, so each
     * successful location starts its own validation flow.
     */
    private fun submitDropOffPlace(
        carpoolerId: String,
        currentLocationResult: CurrentLocationResult.Success
    ): Flow<DropOffResult> = dropOffPlaceRepository
        .validateSelectedPlace(
            LocationInput.CurrentLocation(
                carpoolerId = carpoolerId,
                latitude = currentLocationResult.latitude,
                longitude = currentLocationResult.longitude
            )
        )
        .map { result -> result.toDropOffResult() }

    /**
     * Maps each validation state one-to-one, copying nextStep, errorMessage and trackingTag from
     * the matching variant. Loading maps to Progress.
     */
    private fun PlaceSelectionValidationResult.toDropOffResult(): DropOffResult {
        return when (this) {
            is PlaceSelectionValidationResult.Loading -> DropOffResult.Progress
            is PlaceSelectionValidationResult.Success -> DropOffResult.Success(nextStep = nextStep)
            is PlaceSelectionValidationResult.InvalidAddress -> {
                DropOffResult.InvalidAddress(
                    errorMessage = errorMessage,
                    trackingTag = trackingTag
                )
            }

            is PlaceSelectionValidationResult.Error -> DropOffResult.Error
            is PlaceSelectionValidationResult.InvalidAuthToken -> DropOffResult.InvalidAuthToken
        }
    }

    companion object {
        /**
         * Shared by all instances and named after this class's fully qualified name.
         */
        private val logger: Logger =
            Logger.getLogger(SubmitCurrentLocationAsDropOffPlaceInteractor::class.java.name)
    }
}
