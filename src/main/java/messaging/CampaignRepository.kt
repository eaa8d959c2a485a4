/*
 * Declares a flow-based source of campaign content whose results tell success apart from an
 * invalid auth token and other errors.
 */
package messaging

import kotlinx.coroutines.flow.Flow
import reward.Incentive

interface CampaignRepository {
  /**
   * Fetches the campaign content.
   */
  fun fetchCampaignContent(): Flow<CampaignContentResult>

  sealed interface CampaignContentResult {
    data class Success(val campaignContent: Incentive): CampaignContentResult
    data object InvalidAuthToken : CampaignContentResult
    data object Error : CampaignContentResult
  }
}
