/*
 * Turns the authenticated campaign API call into a flow of domain results. The call handler wraps
 * homeApi.getCampaign in a flow of authenticated results. Each emission is mapped to a
 * CampaignContentResult, and a successful response is converted to an Incentive. A log line is
 * written when collection starts, and the whole upstream chain runs on the injected dispatcher.
 */
package app.repository

import api.home.remote.CampaignApi
import api.home.remote.CampaignResponse
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import messaging.CampaignRepository
import messaging.CampaignRepository.CampaignContentResult
import reward.Incentive
import java.util.logging.Logger

class CampaignRepositoryImpl(
    private val homeApi: CampaignApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : CampaignRepository {

    /**
     * flowOn moves only the operators above it. The handler call, the onStart log and the mapping
     * therefore run on defaultDispatcher, while the collector keeps its own context. onStart logs
     * once per collection, before any result is emitted.
     */
    override fun fetchCampaignContent(): Flow<CampaignContentResult> =
        talveNorApiCallHandler.callAuthenticatedApiToFlow { homeApi.getCampaign() }
            .onStart { logger.logInfo("🆕 Get campaign data from remote API") }
            .map { result -> result.toCampaignResult() }
            .flowOn(defaultDispatcher)

    /**
     * This is an exhaustive when over the response variants. Esc copies title, description and
     * formatted amount, CompanyAffiliation keeps description and logo URL, and every other variant
     * maps to an Incentive object without fields.
     */
    private fun CampaignResponse.toCampaignState(): Incentive =
        when (this) {
            is CampaignResponse.Esc -> Incentive.Esc(
                title = title,
                description = description,
                formattedAmount = formattedAmount
            )
            is CampaignResponse.IdentityCheck -> Incentive.IdentityCheck
            is CampaignResponse.None -> Incentive.None
            is CampaignResponse.Referral -> Incentive.Referral
            is CampaignResponse.TelbeLor -> Incentive.TelbeLor
            is CampaignResponse.CompanyAffiliation -> Incentive.CompanyAffiliation(
                description = description,
                logoUrl = logoUrl
            )
        }

    /**
     * An invalid token stays distinct from the generic API error. Only AuthenticatedSuccess
     * carries content, which is converted through toCampaignState.
     */
    private fun AuthenticatedApiResult<CampaignResponse>.toCampaignResult(): CampaignContentResult =
        when (this) {
            is AuthenticatedApiError -> CampaignContentResult.Error
            is InvalidAuthToken -> CampaignContentResult.InvalidAuthToken
            is AuthenticatedSuccess -> CampaignContentResult.Success(
                campaignContent = response.toCampaignState()
            )
        }

    private companion object {
        val logger = Logger.getLogger(CampaignRepositoryImpl::class.java.simpleName)
    }
}
