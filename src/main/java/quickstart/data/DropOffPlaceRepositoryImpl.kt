/*
 * Exposes drop-off place validation and saved drop-off place lookup as cold flows, each built
 * around one authenticated API call. Every collection emits Loading first, then exactly one result
 * mapped from the call handler's outcome, with the work moved to the injected dispatcher. Two
 * private extension mappers turn the handler's three outcomes (API error, invalid token, success)
 * into the repository's result types. Only validation looks inside an error, reading a 418 body as
 * an invalid-address rejection.
 */
package quickstart.data

import app.carpool.model.LocationInput
import app.deeplink.response.ApiResponseMapper
import kotlinx.serialization.json.Json
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import carpool.flow.PlaceSelectionRepository
import carpool.flow.PlaceSelectionRepository.PlaceSelectionPlacesResult
import carpool.flow.PlaceSelectionRepository.PlaceSelectionValidationResult
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.decodeFromString
import quickstart.NextStepResponse
import quickstart.QuickstartApi
import quickstart.PlaceSuggestionsResponse2
import quickstart.RemoteQuickstartErrorResponse

public class DropOffPlaceRepositoryImpl(
    private val quickstartApi: QuickstartApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val nextStepResponseMapper: ApiResponseMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) : PlaceSelectionRepository {
    /**
     * Each collection sends a new POST; onStart puts Loading ahead of the network result, and
     * flowOn runs both emissions on defaultDispatcher, so collectors see Loading and then one
     * validation result.
     */
    public override fun validateSelectedPlace(selectedPlace: LocationInput): Flow<PlaceSelectionValidationResult> =
        flow {
            emit(
                talveNorApiCallHandler.callAuthenticatedApi { quickstartApi.postDropoff(selectedPlace.toPlacePostRequest()) }.toPostResult(),
            )
        }.onStart { emit(PlaceSelectionValidationResult.Loading) }
         .flowOn(defaultDispatcher)

    /**
     * carpoolerId goes to getDropoff unchanged, including null; like validation, a collector sees
     * Loading and then one result.
     */
    public override fun fetchSavedPlaces(carpoolerId: String?): Flow<PlaceSelectionPlacesResult> =
        flow {
            LOGGER.info("\uD83C\uDFCE\uFE0F Fetching drop-off config from API")
            emit(
                talveNorApiCallHandler.callAuthenticatedApi { quickstartApi.getDropoff(carpoolerId) }.toDropOffConfigResult(),
            )
        }.onStart { emit(PlaceSelectionPlacesResult.Loading) }
         .flowOn(defaultDispatcher)

    private fun AuthenticatedApiResult<NextStepResponse>.toPostResult(): PlaceSelectionValidationResult =
        when (this) {
            is AuthenticatedApiResult.AuthenticatedApiError ->
                when {
                    // A 418 response carries an error body with the rejection details
                    this is AuthenticatedApiResult.AuthenticatedApiError.HttpError && this.code == 418 -> {
                        // The lenient Json ignores extra fields in the body. A null errorBody
                        // throws on !! and a malformed body throws on decode; runCatching catches
                        // both and yields null.
                        val errorResponse = runCatching { Json { ignoreUnknownKeys = true }.decodeFromString<RemoteQuickstartErrorResponse>(errorBody!!) }.getOrNull()
                        if (errorResponse != null) {
                            PlaceSelectionValidationResult.InvalidAddress(errorResponse.message, errorResponse.trackingTag)
                        } else {
                            // A 418 whose body cannot be parsed is treated like any other API
                            // error.
                            PlaceSelectionValidationResult.Error
                        }
                    }

                    else -> PlaceSelectionValidationResult.Error
                }
            is AuthenticatedApiResult.InvalidAuthToken -> PlaceSelectionValidationResult.InvalidAuthToken
            is AuthenticatedApiResult.AuthenticatedSuccess -> PlaceSelectionValidationResult.Success(nextStepResponseMapper.map(response))
        }

    /**
     * Every API error, 418 included, becomes the generic Error here. On success each suggestion is
     * converted in order, so an empty list gives Success with an empty list.
     */
    private fun AuthenticatedApiResult<PlaceSuggestionsResponse2>.toDropOffConfigResult(): PlaceSelectionPlacesResult =
        when (this) {
            is AuthenticatedApiResult.AuthenticatedApiError -> PlaceSelectionPlacesResult.Error
            is AuthenticatedApiResult.InvalidAuthToken -> PlaceSelectionPlacesResult.InvalidAuthToken
            is AuthenticatedApiResult.AuthenticatedSuccess -> PlaceSelectionPlacesResult.Success(response.suggestions.map { it.toPlaceInfo() })
        }

    public companion object {
        /**
         * The logger is named by the class's simple name.
         */
        private val LOGGER = Logger.getLogger(DropOffPlaceRepositoryImpl::class.java.simpleName)
    }
}
