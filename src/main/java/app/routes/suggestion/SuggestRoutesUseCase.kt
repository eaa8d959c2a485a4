/*
 * Turns a chosen origin and destination search result into route suggestions. suggestRoutes looks
 * up details for both places at the same time, and handleResolvedStates turns the two lookup
 * outcomes into one SuggestionResult. suggestRoutesForPlaces skips the route request when both
 * places are equal. fetchRouteSuggestions asks the route manager for suggestions. If the route
 * request fails, it returns an Error result instead of a failed Single, using the server's message
 * when one can be read. The whole chain runs on the shared schedulers from RxSchedulers.
 */
package app.routes.suggestion

import api.talvenor.common.RemoteGenericError400Response as ErrorResponse
import app.network.JsonConfig
import app.network.toErrorModel
import com.syleto.root.CheckpointException
import com.syleto.squirrel.chooseroute.RouteSuggestions
import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import com.syleto.squirrel.location.model.PlaceInfo
import logging.Logger
import io.reactivex.Single
import io.reactivex.SingleSource
import rx.RxSchedulers
import kotlinx.serialization.decodeFromString
import retrofit2.HttpException
import route.RouteManager

/**
 * UseCase that suggests routes between a selected origin and a selected destination place.
 */
class SuggestRoutesUseCase(
    private val getPlaceInfoInteractor: PlaceInfoRepository,
    private val chooseRouteProviderManager: RouteManager
) {
    /**
     * Every outcome a suggestion request can produce. Only Success carries routes; the other cases
     * tell the caller which side failed and keep the original search result or message for
     * display.
     */
    sealed interface SuggestionResult {

        data class Success(
            val originPlaceInfo: PlaceInfo,
            val destinationPlaceInfo: PlaceInfo,
            val routeSuggestions: RouteSuggestions
        ): SuggestionResult

        data class Error(
            val errorMessage: String?
        ): SuggestionResult

        data class IdenticalOriginDestination(
            val placeInfo: PlaceInfo
        ): SuggestionResult

        data class OriginAddressNotFound(
            val searchResult: PlaceAutocompleteResult,
        ): SuggestionResult

        data class DestinationAddressNotFound(
            val searchResult: PlaceAutocompleteResult,
        ): SuggestionResult

        data class UnsupportedOrigin(
            val searchResult: PlaceAutocompleteResult,
            val errorMessage: String?,
        ): SuggestionResult

        data class UnsupportedDestination(
            val searchResult: PlaceAutocompleteResult,
            val errorMessage: String?,
        ): SuggestionResult
    }

    /* ------------------------------------- Private ------------------------------------------------------------- */

    private fun Throwable.extractErrorMessage(): String? {
        // Unwraps CheckpointException layers recursively until it reaches an HttpException, whose
        // error body is parsed as the common error JSON; any other throwable gives null.
        return when (this) {
            // The checkpoint wraps the exception that carries the actual error
            is CheckpointException -> wrappedCause.extractErrorMessage()
            is HttpException -> {
                // runCatching catches both a missing error body, where the !! throws, and
                // malformed JSON, so either case gives null instead of throwing inside the error
                // fallback.
                val errorResponse = toErrorModel().runCatching {
                    JsonConfig.json.decodeFromString<ErrorResponse>(errorBody!!)
                }.getOrNull()
                errorResponse?.message
            }
            else -> null
        }
    }

    private fun fetchRouteSuggestions(
        originPlaceInfo: PlaceInfo,
        destinationPlaceInfo: PlaceInfo
    ): Single<SuggestionResult> {
        // Only the two place ids go to the route manager; the full PlaceInfo objects are taken
        // from the enclosing parameters to build the Success result.
        return chooseRouteProviderManager
            .getRouteSuggestions(
                originPlaceInfo.id,
                destinationPlaceInfo.id
            )
            .map<SuggestionResult> { routeSuggestions ->
                SuggestionResult.Success(
                    originPlaceInfo = originPlaceInfo,
                    destinationPlaceInfo = destinationPlaceInfo,
                    routeSuggestions = routeSuggestions
                )
            }
            .onErrorResumeNext { e: Throwable ->
                Logger.e(e, "Failed to suggest routes for origin/destination place info: %s / %s", originPlaceInfo, destinationPlaceInfo)
                // The failure is logged first, then turned into a normal result; the message is
                // null unless the failure was an HTTP error with a readable body.
                Single.just(SuggestionResult.Error(e.extractErrorMessage()))
            }
    }

    private fun suggestRoutesForPlaces(
        originPlaceInfo: PlaceInfo,
        destinationPlaceInfo: PlaceInfo
    ): Single<SuggestionResult> {
        return when {
            // Compared with PlaceInfo's equals; when both sides resolve to equal places, no route
            // request is made and the origin is reported.
            originPlaceInfo == destinationPlaceInfo ->
                Single.just(SuggestionResult.IdenticalOriginDestination(originPlaceInfo))
            else ->
                fetchRouteSuggestions(originPlaceInfo, destinationPlaceInfo)
        }
    }

    /**
     * The origin outcome is checked before the destination, so when both fail only the origin's
     * problem is reported; for example, origin PlaceNotFound with destination Error gives
     * OriginAddressNotFound.
     */
    private fun handleResolvedStates(
        selectedOriginPlace: PlaceAutocompleteResult,
        selectedDestinationPlace: PlaceAutocompleteResult,
        pair: Pair<PlaceInfoRepository.PlaceInfoResult, PlaceInfoRepository.PlaceInfoResult>,
    ): SingleSource<SuggestionResult> =
        with(pair.first) {
            when (this) {
                is PlaceInfoRepository.PlaceInfoResult.PlaceNotFound ->
                    Single.just(SuggestionResult.OriginAddressNotFound(selectedOriginPlace))
                is PlaceInfoRepository.PlaceInfoResult.UnsupportedPlace ->
                    Single.just(SuggestionResult.UnsupportedOrigin(selectedOriginPlace, errorMessage))
                is PlaceInfoRepository.PlaceInfoResult.Error ->
                    Single.just(SuggestionResult.Error(errorMessage))
                is PlaceInfoRepository.PlaceInfoResult.Success -> {
                    // Saved here because inside the following with(pair.second) block, placeInfo
                    // refers to the destination's value instead.
                    val originPlaceInfo = placeInfo
                    with(pair.second) {
                        when (this) {
                            is PlaceInfoRepository.PlaceInfoResult.PlaceNotFound ->
                                Single.just(SuggestionResult.DestinationAddressNotFound(selectedDestinationPlace))
                            is PlaceInfoRepository.PlaceInfoResult.UnsupportedPlace ->
                                Single.just(SuggestionResult.UnsupportedDestination(selectedDestinationPlace, errorMessage))
                            is PlaceInfoRepository.PlaceInfoResult.Error ->
                                Single.just(SuggestionResult.Error(errorMessage))
                            is PlaceInfoRepository.PlaceInfoResult.Success -> {
                                // Both lookups succeeded; this.placeInfo is the destination, and
                                // the saved origin goes first to keep the order.
                                suggestRoutesForPlaces(
                                    originPlaceInfo,
                                    this.placeInfo
                                )
                            }
                        }
                    }
                }
            }
        }

    /* ------------------------------------- API ----------------------------------------------------------------- */

    fun suggestRoutes(
        selectedOriginPlace: PlaceAutocompleteResult,
        selectedDestinationPlace: PlaceAutocompleteResult
    ): Single<SuggestionResult> =
        Single.zip(
            getPlaceInfoInteractor.fetchPlaceInfo(selectedOriginPlace),
            getPlaceInfoInteractor.fetchPlaceInfo(selectedDestinationPlace),
            ::Pair
        )
        .flatMap { pair ->
            handleResolvedStates(
                selectedOriginPlace,
                selectedDestinationPlace,
                pair
            )
        }
        .compose(RxSchedulers.applySingleSchedulers())
}
