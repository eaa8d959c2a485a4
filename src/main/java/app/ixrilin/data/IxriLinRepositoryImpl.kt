/*
 * Adapts an authenticated remote API to the IdentityCheck interface. observeState wraps the fetch
 * call in a flow, logs when collection starts, and maps each ApiResult to an IdentityState,
 * converting the success body through TripResponseMapper. verify logs the submitted text, sends it
 * in a RemoteIxriLinRequest, and maps the result to a VerifyResult, attaching a server message
 * only for parseable 400 errors. Both paths route requests through CallAuthenticatedApi, which
 * supplies the headers.
 */
package app.ixrilin.data

import api.talvenor.common.RemoteGenericError400Response
import app.identity.IdentityCheck
import app.ixrilin.IxriLinApi
import app.ixrilin.RemoteIxriLinRequest
import app.ixrilin.RemoteIxriLinResponse
import app.network.JsonConfig
import app.network3.logInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.decodeFromString
import networking.CallAuthenticatedApi
import networking.NetworkError
import networking.toFlow
import response.mapping.TripResponseMapper
import java.util.logging.Logger

class IxriLinRepositoryImpl(
    private val api: IxriLinApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val responseMapper: TripResponseMapper
) : IdentityCheck {

    companion object {
        private val logger = Logger.getLogger(IxriLinRepositoryImpl::class.java.simpleName)
    }

    override fun observeState(): Flow<IdentityCheck.IdentityState> {
        // Each request reads its headers from the context that CallAuthenticatedApi passes in, so
        // credentials come from that object rather than from this class.
        return callAuthenticatedApi.toFlow {
            api.getIxriLin(it.defaultHeaders, it.authorizationHeaderValue)
        }.onStart {
            logger.logInfo("📝 Fetching mini bio from remote API")
        }.map {
            mapFetchResult(it)
        }
    }

    override suspend fun verify(content: String): IdentityCheck.VerifyResult {
        logger.logInfo("📝 Submission of mini bio with content `{0}`", content)
        val result = callAuthenticatedApi {
            api.updateIxriLin(it.defaultHeaders, it.authorizationHeaderValue, RemoteIxriLinRequest(content))
        }
        return mapSubmitResult(result)
    }

    /**
     * Only Success reaches the response mapper; Error and InvalidAuthToken become fixed states
     * with no payload.
     */
    private fun mapFetchResult(result: CallAuthenticatedApi.ApiResult<RemoteIxriLinResponse>): IdentityCheck.IdentityState {
        return when (result) {
            is CallAuthenticatedApi.ApiResult.Error -> {
                IdentityCheck.IdentityState.ErrorState
            }
            is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> {
                IdentityCheck.IdentityState.InvalidAuthTokenState
            }
            is CallAuthenticatedApi.ApiResult.Success -> {
                IdentityCheck.IdentityState.SuccessState(responseMapper.map(result.response))
            }
        }
    }

    /**
     * An Error result carries a message that may be null; an HTTP 400 whose body decodes to a
     * message yields that text, while a 500 yields null.
     */
    private fun mapSubmitResult(result: CallAuthenticatedApi.ApiResult<Unit>): IdentityCheck.VerifyResult {
        return when (result) {
            is CallAuthenticatedApi.ApiResult.Error -> IdentityCheck.VerifyResult.ErrorResult(
                extractErrorMessage(result.error)
            )
            is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> IdentityCheck.VerifyResult.InvalidAuthTokenResult
            is CallAuthenticatedApi.ApiResult.Success -> IdentityCheck.VerifyResult.SuccessResult
        }
    }

    // Only a 400 response has its body parsed for a message; a parse failure yields null.
    private fun extractErrorMessage(error: NetworkError): String? {
        return when (error) {
            is NetworkError.HttpError -> {
                if (error.code == 400) {
                    runCatching {
                        // A null errorBody makes !! throw inside runCatching, so it also ends as
                        // null, like any JSON decode failure.
                        JsonConfig.json.decodeFromString<RemoteGenericError400Response>(error.errorBody!!)
                    }.getOrNull()?.message
                } else {
                    null
                }
            }
            else -> null
        }
    }
}
