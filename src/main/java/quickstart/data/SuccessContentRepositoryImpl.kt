/*
 * Fetches quickstart success-screen content for a carpooler through the authenticated API call
 * handler and maps each result into the content source's result type. observeContent wraps the API
 * call in a flow, logs when collection starts, and moves upstream work onto the given dispatcher.
 * mapContentState then sorts each result into error, invalid-token or success, and a success is
 * copied field by field into SuccessContent.
 */
package quickstart.data

import app.carpool.model.Sponsorship
import app.carpool.model.SuccessContent
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import carpool.flow.CarpoolerContentSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import java.util.logging.Logger
import quickstart.QuickstartApi
import quickstart.RemoteSponsorship
import quickstart.SuccessContentResponse

class SuccessContentRepositoryImpl(
    private val quickstartApi: QuickstartApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : CarpoolerContentSource {

    /**
     * Every collection makes its own API call. Because flowOn comes last, the call, the mapping
     * and the start log all run on defaultDispatcher.
     */
    override fun observeContent(carpoolerUuid: String): Flow<CarpoolerContentSource.ContentResult> {
        return talveNorApiCallHandler.callAuthenticatedApiToFlow {
            quickstartApi.getSuccess(carpoolerUuid)
        }.map(::mapContentState).onStart {
            // onStart runs once per collection, so each collector logs its own fetch.
            logger.logInfo("🏎️ Fetching the quickstart success screen content")
        }.flowOn(defaultDispatcher)
    }

    /**
     * An API error and a rejected token become distinct results, so callers can tell the two cases
     * apart.
     */
    private fun mapContentState(result: AuthenticatedApiResult<SuccessContentResponse>): CarpoolerContentSource.ContentResult =
        when (result) {
            is AuthenticatedApiResult.AuthenticatedApiError -> CarpoolerContentSource.ContentResult.Error
            is AuthenticatedApiResult.InvalidAuthToken -> CarpoolerContentSource.ContentResult.InvalidAuthToken
            is AuthenticatedApiResult.AuthenticatedSuccess -> CarpoolerContentSource.ContentResult.Success(mapContent(result.response))
        }

    /**
     * Title and subtitle are copied unchanged; a missing sponsorship stays null instead of being
     * mapped.
     */
    private fun mapContent(response: SuccessContentResponse): SuccessContent {
        return SuccessContent(
            title = response.title,
            subtitle = response.subtitle,
            sponsorship = response.sponsorship?.let(::mapAction)
        )
    }

    /**
     * Only the label and logo URLs carry over into the model.
     */
    private fun mapAction(remote: RemoteSponsorship): Sponsorship {
        return Sponsorship(
            label = remote.label,
            logoUrls = remote.logoUrls
        )
    }

    companion object {
        private val logger = Logger.getLogger(SuccessContentRepositoryImpl::class.java.simpleName)
    }
}
