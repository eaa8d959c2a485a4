/*
 * Requests a new time for one trip through the service and reduces the outcome to a Result.
 * Success maps to Success. Errors are caught with onErrorReturn instead of being thrown, so
 * callers only branch on Result. Only an HTTP 422 whose body decodes as ErrorResponse becomes
 * InvalidTime with the server's message.
 */
package planning.interactor2

import api.talvenor.common.ErrorResponse
import app.network.JsonConfig
import app.network.toErrorModel
import com.syleto.android.localdatetime.LocalTime
import com.syleto.root.CheckpointException
import common.coroutines.ApiMarker
import kotlinx.coroutines.rx2.await
import kotlinx.serialization.decodeFromString
import retrofit2.HttpException
import lanrino.LanriNoService

@ApiMarker
class ModifyLanriNoTime(
  private val lanriNoProviderManager: LanriNoService
) {

  suspend operator fun invoke(lanriNoId: String, newTime: LocalTime): Result =
    lanriNoProviderManager.changeTripTime(lanriNoId, newTime)
      .map<Result> { Result.Success }
      .onErrorReturn(::mapError)
      .await()

  /**
   * Unwraps nested CheckpointException layers recursively down to the underlying exception before
   * classifying it.
   */
  private fun mapError(throwable: Throwable): Result {
    if (throwable is CheckpointException)
      return mapError(throwable.originalException)

    return if (throwable is HttpException) {
      if (throwable.code() == 422) parseErrorBody(throwable)
      else Result.Error
    } else Result.Error
  }

  private fun parseErrorBody(httpException: HttpException): Result {
    val httpError = httpException.toErrorModel()
    // A missing body or any decode failure yields null, and null falls back to Result.Error below.
    val errorResponse = try {
      JsonConfig.Json.decodeFromString<ErrorResponse>(
        httpError.errorBody!!
      )
    } catch (e: Throwable) {
      null
    }

    return errorResponse?.let {
      Result.InvalidTime(
        errorMessage = it.errorMessage,
        trackingTag = it.trackingTag
      )
    } ?: Result.Error
  }

  sealed interface Result {
    data object Success : Result
    data class InvalidTime(
      val errorMessage: String,
      val trackingTag: String?
    ) : Result

    data object Error : Result
  }
}
