/*
 * Fetches the location-tracking explanation from the remote API as a flow of content results.
 * observeContent passes the authenticated-call helper a lambda that builds the API call from the
 * request's headers. The resulting flow logs when collection starts and maps each ApiResult to a
 * content result. A successful response is reduced to its title and description.
 */
package app.repository3

import api.LiveApi
import api.RemoteLocationExplanationResponse
import app.content2.LocationTrackingExplanation
import app.network3.logInfo
import carpool2.ContentRepository
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import networking.CallAuthenticatedApi
import networking.toFlow

class LocationTrackingExplanationRepositoryImpl(
    private val api: LiveApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
) : ContentRepository {

  /**
   * The lambda only describes the call, and toFlow decides when to invoke it and supplies the
   * default and authorization headers.
   */
  override fun observeContent(): Flow<ContentRepository.Result> {
    return callAuthenticatedApi
        .toFlow { request ->
          api.getLocationExplanation(
              defaultHeaders = request.defaultHeaders,
              authorizationHeader = request.authorizationHeaderValue,
          )
        }
        .onStart { logger.logInfo("\uD83D\uDCCD Get location tracking explanation from remote API") }
        .map { it.toExplanationState() }
  }

  /**
   * Only title and description are kept, and any other response fields are dropped.
   */
  private fun RemoteLocationExplanationResponse.toExplanation(): LocationTrackingExplanation {
    return LocationTrackingExplanation(
        title = title,
        description = description,
    )
  }

  /**
   * The when covers Success, Error and InvalidAuthToken, and an invalid token stays a separate
   * result rather than merging into Error.
   */
  private fun CallAuthenticatedApi.ApiResult<RemoteLocationExplanationResponse>.toExplanationState():
      ContentRepository.Result =
      when (this) {
        is CallAuthenticatedApi.ApiResult.Success ->
            ContentRepository.Result.Success(response.toExplanation())
        is CallAuthenticatedApi.ApiResult.Error -> ContentRepository.Result.Error
        is CallAuthenticatedApi.ApiResult.InvalidAuthToken ->
            ContentRepository.Result.InvalidAuthToken
      }

  /**
   * The logger is named after the class's simple name.
   */
  private companion object {
    val logger: Logger =
        Logger.getLogger(LocationTrackingExplanationRepositoryImpl::class.java.simpleName)
  }
}
