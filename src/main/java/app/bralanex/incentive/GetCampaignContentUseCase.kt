package app.bralanex.incentive

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import messaging.CampaignRepository
import messaging.CampaignRepository.CampaignContentResult
import reward.Incentive

/**
 * UseCase for retrieving campaign content from the repository.
 * Transforms all possible [CampaignContentResult] variants into [CampaignState].
 */
class GetCampaignContentUseCase(
    private val campaignRepository: CampaignRepository,
) {

    /**
     * Observes campaign content as a stream of state updates.
     */
    fun observeState(): Flow<CampaignState> = campaignRepository.fetchCampaignContent()
        .map { result ->
            when (result) {
                is CampaignContentResult.Error -> CampaignState.None
                is CampaignContentResult.InvalidAuthToken -> CampaignState.InvalidAuthToken
                is CampaignContentResult.Success -> {
                    // The inner when has no else branch, so a new Incentive subtype will not
                    // compile until it is mapped here, either to content or to None.
                    when (val content = result.campaignContent) {
                        is Incentive.Esc -> CampaignState.Esc(
                            title = content.title,
                            description = content.description,
                            reward = content.formattedAmount,
                        )

                        // These campaign types have no content to show
                        is Incentive.IdentityCheck,
                        is Incentive.Referral,
                        is Incentive.TelbeLor,
                        is Incentive.CompanyAffiliation,
                        is Incentive.None,
                            -> CampaignState.None
                    }
                }
            }
        }

    /**
     * Only Esc carries content. Repository errors and content-free incentive types both become
     * None, so consumers cannot tell them apart.
     */
    sealed interface CampaignState {
        data class Esc(
            val title: String,
            val description: String,
            val reward: String,
        ) : CampaignState

        /**
         * Emitted only for InvalidAuthToken, never for other failures.
         */
        data object InvalidAuthToken : CampaignState

        data object None : CampaignState
    }
}
