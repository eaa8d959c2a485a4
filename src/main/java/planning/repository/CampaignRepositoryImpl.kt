/*
 * Exposes the home campaign as a flow of UI-facing states. observeCampaign passes the CampaignApi
 * call to the handler's flow helper. It logs when collection starts, maps each authenticated
 * result to a CampaignState and runs that upstream work on the injected dispatcher. Successful
 * responses are converted from CampaignResponse variants to matching IncentivizationState
 * variants, copying only the fields each variant carries.
 */
package planning.repository

import api.home.remote.CampaignApi
import api.home.remote.CampaignResponse
import app.carpool2.IncentivizationState
import app.carpool3.CampaignContentSource
import app.network.TalveNorApiCallHandler
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class CampaignRepositoryImpl constructor(
    private val homeApi: CampaignApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : CampaignContentSource {
    /**
     * The start log runs once for each collection, before the first value is emitted.
     */
    override fun observeCampaign(): Flow<CampaignContentSource.CampaignState> {
        return talveNorApiCallHandler
            .callAuthenticatedApiToFlow {
                homeApi.getCampaign()
            }
            .onStart { logger.logInfo("📅 Get home campaign from remote API") }
            .map { it.toUiState() }
            .flowOn(defaultDispatcher)
    }

    /**
     * Error and invalid-token results pass no payload downstream; only a success wraps the
     * converted model.
     */
    private fun TalveNorApiCallHandler.AuthenticatedApiResult<CampaignResponse>.toUiState(): CampaignContentSource.CampaignState = when (this) {
        is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> CampaignContentSource.CampaignState.Error
        is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> CampaignContentSource.CampaignState.InvalidAuthToken
        is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> CampaignContentSource.CampaignState.Success(
            response.toCampaignModel()
        )
    }

    /**
     * Exhaustive over CampaignResponse variants. Esc copies title, description and
     * formattedAmount, and CompanyAffiliation copies description and logoUrl. The other variants
     * map to states without data.
     */
    private fun CampaignResponse.toCampaignModel(): IncentivizationState {
        return when (this) {
            is CampaignResponse.Esc -> {
                IncentivizationState.Esc(
                    title = title,
                    description = description,
                    formattedAmount = formattedAmount,
                )
            }

            is CampaignResponse.IdentityCheck -> IncentivizationState.IdentityCheck
            is CampaignResponse.None -> IncentivizationState.None
            is CampaignResponse.Referral -> IncentivizationState.Referral
            is CampaignResponse.TelbeLor -> IncentivizationState.TelbeLor
            is CampaignResponse.CompanyAffiliation -> IncentivizationState.CompanyAffiliation(
                description = description,
                logoUrl = logoUrl,
            )
        }
    }

    companion object {
        /**
         * One logger, named by the simple class name, shared by all instances.
         */
        private val logger = Logger.getLogger(CampaignRepositoryImpl::class.java.simpleName)
    }
}
