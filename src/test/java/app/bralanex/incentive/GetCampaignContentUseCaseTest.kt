/*
 * Feeds the use case a repository that emits one fixed result, and checks the single state that
 * result is mapped to.
 */
package app.bralanex.incentive

import app.bralanex.incentive.GetCampaignContentUseCase.CampaignState
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import messaging.CampaignRepository
import messaging.CampaignRepository.CampaignContentResult
import org.junit.Assert.assertEquals
import org.junit.Test
import reward.Incentive

/** Only an energy-saving campaign has content to show; other campaigns and errors show none. */
class GetCampaignContentUseCaseTest {
    /**
     * single() fails unless observeState emits exactly one state for the one-result flow, so each
     * case checks the whole output.
     */
    private fun state(result: CampaignContentResult) = runBlocking {
        GetCampaignContentUseCase(object : CampaignRepository {
            override fun fetchCampaignContent() = flowOf(result)
        }).observeState().single()
    }

    @Test
    fun onlyTheEnergySavingCampaignHasContent() {
        assertEquals(CampaignState.Esc("Bonus", "For your carpools", "10 €"),
            state(CampaignContentResult.Success(Incentive.Esc("Bonus", "For your carpools", "10 €"))))
        // A successful Referral incentive still maps to None.
        assertEquals(CampaignState.None, state(CampaignContentResult.Success(Incentive.Referral)))
        // An invalid token passes through as its own state rather than as None.
        assertEquals(CampaignState.InvalidAuthToken, state(CampaignContentResult.InvalidAuthToken))
    }
}
