/*
 * Fetches the signed-in user's carpooling bonus explanation from the remote energy-saving API and
 * exposes it as a flow of auth-status values. The handler wraps the authenticated call in a flow,
 * a log line is written when collection starts, and mapResult converts each result. On success,
 * mapResult builds the domain explanation through the three private converters. The call, the log
 * and the mapping all run on the injected dispatcher.
 */
package app.esc.repository

import api.entrypoint.EnergySavingService
import api.entrypoint.RemoteEscExplanation
import api.entrypoint.RemoteEscExplanationResponse
import api.talvenor.common.RemoteTextWithLink
import app.carpooling.bonus.CarpoolingBonusExplanation
import app.carpooling.bonus.CarpoolingBonusExplanationSection
import app.carpooling.bonus.CarpoolingBonusMoreInfo
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import app.verification.AuthStatusSource
import app.verification.AuthStatusSource.AuthStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import java.util.logging.Logger

class CarpoolingBonusExplanationRepositoryImpl internal constructor(
    private val escApi: EnergySavingService,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : AuthStatusSource {
    /**
     * onStart logs each time a collector starts, before any value arrives from the call flow.
     * Because flowOn comes last, everything upstream of it runs on defaultDispatcher, while the
     * collector keeps its own context.
     */
    override fun observeStatus(): Flow<AuthStatus> {
        return talveNorApiCallHandler.callAuthenticatedApiToFlow {
            escApi.getExplanation()
        }.onStart {
            LOGGER.logInfo("\u26fd Get authenticated user's carpooling bonus explanation by calling the remote API")
        }.map(::mapResult).flowOn(defaultDispatcher)
    }

    /**
     * An API error or an invalid token becomes a status with no data, and only success carries a
     * converted explanation.
     */
    private fun mapResult(result: AuthenticatedApiResult<RemoteEscExplanationResponse>): AuthStatus {
        return when (result) {
            is AuthenticatedApiResult.AuthenticatedApiError -> AuthStatus.Error
            is AuthenticatedApiResult.InvalidAuthToken -> AuthStatus.InvalidAuthToken
            is AuthenticatedApiResult.AuthenticatedSuccess -> AuthStatus.Success(toBonusExplanation(result.response))
        }
    }

    /**
     * Title and description are copied as they are, and map keeps order, so three remote
     * explanations become three sections in the same order.
     */
    private fun toBonusExplanation(response: RemoteEscExplanationResponse): CarpoolingBonusExplanation {
        return CarpoolingBonusExplanation(
            title = response.title,
            description = response.description,
            explanations = response.explanations.map(::toBonusItem),
            moreInfo = toBonusSummary(response.moreInfo)
        )
    }

    private fun toBonusItem(explanation: RemoteEscExplanation): CarpoolingBonusExplanationSection {
        return CarpoolingBonusExplanationSection(
            title = explanation.title,
            description = explanation.description
        )
    }

    /**
     * Field names differ here: textLink becomes linkText and link becomes linkUrl, so swapping
     * them would show the URL as the link label.
     */
    private fun toBonusSummary(moreInfo: RemoteTextWithLink): CarpoolingBonusMoreInfo {
        return CarpoolingBonusMoreInfo(
            text = moreInfo.text,
            linkText = moreInfo.textLink,
            linkUrl = moreInfo.link
        )
    }

    companion object {
        private val LOGGER: Logger = Logger.getLogger(CarpoolingBonusExplanationRepositoryImpl::class.java.simpleName)
    }
}
