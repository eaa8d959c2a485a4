/*
 * Turns each campaign state into the banner state: an energy-saving incentive from a successful
 * load shows with its title, description and amount, an invalid token gets its own state, and
 * anything else shows no banner.
 */
package bralanex.viewmodel

import app.carpool2.IncentivizationState
import app.carpool3.CampaignContentSource.CampaignState
import com.syleto.squirrelv2.bralanex.data.state.CampaignUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The campaign banner of the list: the energy-saving campaign, or none. */
fun requestListCampaignUiState(campaign: () -> Flow<CampaignState>): Flow<CampaignUiState> =
    campaign().map { state ->
        val content = (state as? CampaignState.Success)?.campaignContent
        // A failed cast leaves content null, so only the InvalidAuthToken or None branch can
        // match.
        when {
            content is IncentivizationState.Esc -> CampaignUiState.EnergySavingCertificates(content.title, content.description, content.formattedAmount)
            state is CampaignState.InvalidAuthToken -> CampaignUiState.InvalidAuthToken
            else -> CampaignUiState.None
        }
    }
