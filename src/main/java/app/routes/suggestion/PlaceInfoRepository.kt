/*
 * Loads details for a chosen autocomplete place through the geocoder manager and turns every
 * outcome into a PlaceInfoResult instead of a stream error. Failures are logged, then
 * toErrorResult classifies them: it unwraps CheckpointException recursively and sorts HTTP
 * failures by status code, while parseErrorMessage reads the message from the error body.
 */
package app.routes.suggestion

import api.talvenor.common.RemoteGenericError400Response as ErrorResponse
import app.network.JsonConfig
import app.network.toErrorModel
import com.syleto.root.CheckpointException
import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import com.syleto.squirrel.location.model.PlaceInfo
import io.reactivex.Single
import logging.Logger
import rx.RxSchedulers
import kotlinx.serialization.decodeFromString
import place.GeocoderProviderManager
import retrofit2.HttpException

class PlaceInfoRepository(
    private val geocoderProviderManager: GeocoderProviderManager
) {

    fun fetchPlaceInfo(selectedPlace: PlaceAutocompleteResult): Single<PlaceInfoResult> {
        return geocoderProviderManager
            .getPlaceInfo(selectedPlace)
            .map<PlaceInfoResult> { placeInfo ->
                PlaceInfoResult.Success(placeInfo)
            }
            .onErrorResumeNext { throwable ->
                Logger.e(throwable, "Failed to fetch place info for selected place %s", selectedPlace)
                // Recovering with a value means upstream failures reach callers as a result case
                // they switch on, not as an onError.
                Single.just(toErrorResult(throwable))
            }
            .compose(RxSchedulers.applySchedulers())
    }

    private fun toErrorResult(throwable: Throwable): PlaceInfoResult = when (throwable) {
        is CheckpointException -> toErrorResult(throwable.wrappedCause)
        is HttpException -> when (throwable.code()) {
            // A 400 maps to PlaceNotFound and a 422 to UnsupportedPlace. Any other code, such as
            // 500, becomes Error, and all three carry the parsed message.
            400 -> PlaceInfoResult.PlaceNotFound(parseErrorMessage(throwable))
            422 -> PlaceInfoResult.UnsupportedPlace(parseErrorMessage(throwable))
            else -> PlaceInfoResult.Error(parseErrorMessage(throwable))
        }
        else -> PlaceInfoResult.Error(null)
    }

    private fun parseErrorMessage(e: HttpException): String? {
        val errorModel = e.toErrorModel()
        val errorResponse = runCatching {
            // A missing body makes the !! throw, and runCatching turns that and any decode failure
            // into a null message.
            JsonConfig.json.decodeFromString<ErrorResponse>(errorModel.errorBody!!)
        }.getOrNull()
        return errorResponse?.message
    }

    sealed interface PlaceInfoResult {
        data class Success(val placeInfo: PlaceInfo) : PlaceInfoResult
        data class Error(val errorMessage: String?) : PlaceInfoResult
        data class UnsupportedPlace(val errorMessage: String?) : PlaceInfoResult
        data class PlaceNotFound(private val errorMessage: String?) : PlaceInfoResult
    }
}
