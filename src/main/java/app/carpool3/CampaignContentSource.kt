/*
 * Streams campaign content as states that tell a successful load apart from a generic error and an
 * invalid auth token.
 */
package app.carpool3

import app.carpool2.IncentivizationState
import kotlinx.coroutines.flow.Flow

interface CampaignContentSource {

    sealed interface CampaignState {

        data class Success(val campaignContent: IncentivizationState) : CampaignState

        data object Error : CampaignState

        data object InvalidAuthToken : CampaignState
    }

    fun observeCampaign(): Flow<CampaignState>
}
