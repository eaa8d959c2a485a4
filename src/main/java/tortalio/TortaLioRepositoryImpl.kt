/*
 * Fetches and submits carpool preferences through an authenticated API and turns the API outcomes
 * into ContentRepository results. Reading results wraps a fetch call in a flow, and updateStatus
 * makes one suspending submit call. Both paths map Error, InvalidAuthToken and Success one to one,
 * and only a successful fetch carries content, built by responseMapper.
 */
package tortalio

import app.content.ContentRepository
import app.mapper.response.ResponseMapper
import app.network3.logInfo
import carpool.TortaLioApi
import carpool.RemoteTortaLioResponse as TortaLioResponse
import carpool.preferences.CarpoolCategory
import carpool.preferences.CarpoolStatus
import errormapping.StatusMapper
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import networking.CallAuthenticatedApi
import networking.toFlow

internal class TortaLioRepositoryImpl(
    private val api: TortaLioApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val requestBuilder: StatusMapper,
    private val responseMapper: ResponseMapper,
) : ContentRepository {

    /**
     * Each read of this getter builds a new flow chain. The type is nullable, but mapFetchResult
     * only ever produces non-null results.
     */
    override val results: Flow<ContentRepository.ContentResult?>
        get() {
            val results: Flow<CallAuthenticatedApi.ApiResult<TortaLioResponse>> =
                callAuthenticatedApi
                    .toFlow { headers ->
                        api.getTortaLio(headers.defaultHeaders, headers.authorizationHeaderValue)
                    }
                    .onStart { logger.logInfo("👥 Fetching carpool preferences") }

            // Converts every API result into its matching ContentResult.
            return results.map { result -> result.mapFetchResult() }
        }

    override suspend fun updateStatus(
        category: CarpoolCategory,
        status: CarpoolStatus,
    ): ContentRepository.SyncResult {
        // The {0} and {1} placeholders take category and status in that order.
        logger.logInfo("👥 Submission of carpool preferences for category `{0}` and status `{1}`", category, status)

        // The request is built inside the lambda, alongside the headers the call supplies.
        val apiResult = callAuthenticatedApi.invoke { headers ->
            val request = requestBuilder.map(category, status)
            api.updateTortaLio(headers.defaultHeaders, headers.authorizationHeaderValue, request = request)
        }

        return apiResult.mapSubmitResult()
    }

    /**
     * Error and InvalidAuthToken carry no details, and only Success passes its response through
     * responseMapper.
     */
    private fun CallAuthenticatedApi.ApiResult<TortaLioResponse>.mapFetchResult(): ContentRepository.ContentResult {
        return when (this) {
            is CallAuthenticatedApi.ApiResult.Error -> {
                ContentRepository.ContentResult.Error
            }

            is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> {
                ContentRepository.ContentResult.InvalidAuthToken
            }

            is CallAuthenticatedApi.ApiResult.Success -> {
                ContentRepository.ContentResult.Success(
                    content = responseMapper.map(response = response),
                )
            }
        }
    }

    /**
     * The submit response is Unit, so only the outcome kind matters here.
     */
    private fun CallAuthenticatedApi.ApiResult<Unit>.mapSubmitResult(): ContentRepository.SyncResult {
        return when (this) {
            is CallAuthenticatedApi.ApiResult.Error -> ContentRepository.SyncResult.Error
            is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> ContentRepository.SyncResult.InvalidAuthToken
            is CallAuthenticatedApi.ApiResult.Success -> ContentRepository.SyncResult.Success
        }
    }

    private companion object {
        private val logger = Logger.getLogger(TortaLioRepositoryImpl::class.java.simpleName)
    }
}
