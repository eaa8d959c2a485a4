/*
 * Wraps the quickstart pickup endpoints in the authenticated call handler and turns the handler's
 * results into the place-search repository's result types. Each public method returns a cold flow:
 * collecting it emits a loading value first, then makes one API call and emits one mapped result.
 * Invalid tokens map to the repository's invalid-auth-token values and other API errors to generic
 * errors. Successes go through the injected response mapper or through toPlaceInfo. The flow
 * bodies and their onStart emissions run on the injected dispatcher.
 */
package quickstart.data

import app.carpool.model.LocationInput
import app.deeplink.response.ApiResponseMapper
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError.HttpError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import carpool.flow.PlaceSearchRepository
import carpool.flow.PlaceSearchRepository.PlaceSearchValidationResult
import carpool.flow.PlaceSearchRepository.PlaceSearchValidationResult.InvalidAddress as PlaceSearchInvalidAddress
import carpool.flow.PlaceSearchRepository.PlaceSearchValidationResult.InvalidAuthToken as PlaceSearchInvalidAuthToken
import carpool.flow.PlaceSearchRepository.PlaceSearchValidationResult.Loading as PlaceSearchLoading
import carpool.flow.PlaceSearchRepository.PlaceSearchValidationResult.Success as PlaceSearchSuccess
import carpool.flow.PlaceSearchRepository.PlaceSearchValidationResult.Error as PlaceSearchValidationError
import carpool.flow.PlaceSearchRepository.PlaceSearchPlacesResult
import carpool.flow.PlaceSearchRepository.PlaceSearchPlacesResult.Error as PlaceSearchPlacesError
import carpool.flow.PlaceSearchRepository.PlaceSearchPlacesResult.InvalidAuthToken as PlaceSearchPlacesInvalidAuthToken
import carpool.flow.PlaceSearchRepository.PlaceSearchPlacesResult.Loading as PlaceSearchPlacesLoading
import carpool.flow.PlaceSearchRepository.PlaceSearchPlacesResult.Success as PlaceSearchPlacesSuccess
import quickstart.NextStepResponse
import quickstart.PlaceSuggestionsResponse2
import quickstart.QuickstartApi
import quickstart.RemoteQuickstartErrorResponse
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

public class PickupPlaceRepositoryImpl(
    private val quickstartApi: QuickstartApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val nextStepResponseMapper: ApiResponseMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) : PlaceSearchRepository {
    /**
     * Nothing is posted until the flow is collected, and each new collection sends the POST again.
     */
    override fun validateSelectedPlace(
        selectedPlace: LocationInput,
    ): Flow<PlaceSearchValidationResult> = flow {
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
            quickstartApi.postPickup(selectedPlace.toPlacePostRequest())
        }

        emit(apiResult.toNextStepResult())
    }.onStart {
        // onStart runs before the flow body, so the loading value always comes before the API
        // call. Because onStart sits upstream of flowOn, this emission also runs on the
        // dispatcher.
        emit(PlaceSearchLoading)
    }.flowOn(defaultDispatcher)

    override fun fetchSavedPlaces(
        carpoolerId: String?,
    ): Flow<PlaceSearchPlacesResult> = flow {
        logger.info("🏎️ Fetching pickup config from API")
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
            // A null carpoolerId is passed through unchanged as carpoolerUuid.
            quickstartApi.getPickup(carpoolerUuid = carpoolerId)
        }

        emit(apiResult.toPickupConfigResult())
    }.onStart {
        emit(PlaceSearchPlacesLoading)
    }.flowOn(defaultDispatcher)

    /**
     * For example, an HttpError with code 500 becomes the generic validation error. A 418 whose
     * body fails to decode also becomes the generic error, because runCatching turns the exception
     * into null. Only a 418 with a decodable body yields InvalidAddress with the body's message
     * and tracking tag. The decoder ignores unknown keys, so extra fields in the error body do not
     * cause a decode failure.
     */
    private fun AuthenticatedApiResult<NextStepResponse>.toNextStepResult() = when (this) {
        // A 418 response carries an error body describing the invalid address
        is AuthenticatedApiError ->
            (this as? HttpError)
                ?.takeIf { it.code == 418 }
                ?.errorBody
                ?.let { runCatching { Json { ignoreUnknownKeys = true }.decodeFromString<RemoteQuickstartErrorResponse>(it) }.getOrNull() }
                ?.let { PlaceSearchInvalidAddress(errorMessage = it.message, trackingTag = it.trackingTag) }
                ?: PlaceSearchValidationError
        is InvalidAuthToken -> PlaceSearchInvalidAuthToken

        is AuthenticatedSuccess -> PlaceSearchSuccess(
            nextStepResponseMapper.map(response),
        )
    }

    /**
     * Unlike validation, every API error maps to one error value without reading the body. An
     * empty suggestions list yields Success with an empty places list.
     */
    private fun AuthenticatedApiResult<PlaceSuggestionsResponse2>.toPickupConfigResult() = when (this) {
        is AuthenticatedApiError -> PlaceSearchPlacesError
        is InvalidAuthToken -> PlaceSearchPlacesInvalidAuthToken

        is AuthenticatedSuccess -> PlaceSearchPlacesSuccess(
            places = response.suggestions.map {
                it.toPlaceInfo()
            },
        )
    }

    companion object {
        /**
         * The logger is named after the class's simple name, and it is shared by all instances.
         */
        private val logger: Logger = Logger.getLogger(PickupPlaceRepositoryImpl::class.java.simpleName)
    }
}
