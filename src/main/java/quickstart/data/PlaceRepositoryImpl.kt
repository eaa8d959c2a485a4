/*
 * Turns a text query into a stream of place suggestions for the carpool flow.
 * fetchPlacePredictions first emits Loading, then makes one autocomplete call through the shared
 * authenticated call handler. It then emits a single mapped outcome: Error, InvalidAuthToken, or
 * Success with the suggestions. The call, the mapping and the Loading emission all run on the
 * injected dispatcher.
 */
package quickstart.data

import app.carpool.model.PlaceSuggestion
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import carpool.flow.PlacePredictionRepository
import carpool.flow.PlacePredictionRepository.PlacePredictionResult
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import place.autocomplete.PlaceAutocompleteService
import place.autocomplete.RemotePlaceAutocompleteResponse
import place.autocomplete.RemotePlaceAutocompleteResult

@Suppress("EitherConsumedOnce")
class PlaceRepositoryImpl(
    private val placeApi: PlaceAutocompleteService,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) : PlacePredictionRepository {
    /**
     * The flow is cold, so nothing is fetched until it is collected, and each new collection
     * repeats the network call.
     */
    override fun fetchPlacePredictions(input: String): Flow<PlacePredictionResult> {
        return flow {
            logger.info("🏎️ Fetching place autocomplete from API")
            val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
                placeApi.autocomplete(input, null)
            }

            val mappedResult = mapAutocompleteState(apiResult)
            emit(mappedResult)
        }.onStart {
            // onStart runs before the upstream block, so a collector always receives Loading
            // before the final result.
            emit(PlacePredictionRepository.PlacePredictionResult.Loading)
        }.flowOn(defaultDispatcher)
    }

    private fun mapAutocompleteState(
        result: AuthenticatedApiResult<RemotePlaceAutocompleteResponse>,
    ): PlacePredictionResult {
        // An empty predictions list still yields Success with an empty list rather than Error.
        return when (result) {
            is  AuthenticatedApiError ->
                PlacePredictionResult.Error

            is InvalidAuthToken ->
                PlacePredictionResult.InvalidAuthToken

            is AuthenticatedSuccess -> PlacePredictionResult.Success(
                result.response.predictions.map { it.toPlaceSuggestion() },
            )
        }
    }

    private fun RemotePlaceAutocompleteResult.toPlaceSuggestion() = PlaceSuggestion(
        askPreciseAddress = askPreciseAddress,
        id = id,
        line1 = line1,
        line2 = line2,
    )

    companion object {
        // There is one logger per class, named after its simple name and shared by all instances.
        private val logger = Logger.getLogger(PlaceRepositoryImpl::class.java.simpleName)
    }
}
