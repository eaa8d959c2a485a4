/*
 * Checks which campaign banner CampaignRepositoryImpl reports as the user's profile changes on the
 * server. Each step builds a fresh repository and takes the first state it emits, so every check
 * reflects the profile as it stands at that moment.
 */
package planning.repository

import api.home.remote.CampaignApi
import app.carpool2.IncentivizationState
import app.carpool3.CampaignContentSource.CampaignState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import planning.PlanningNetwork
import testsupport.BackendRule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CampaignRepositoryImplTest {
    @get:Rule val backend = BackendRule()

    /**
     * Only first() is taken, so later emissions of the flow are ignored.
     */
    private fun campaign(token: String): CampaignState = runBlocking {
        val network = PlanningNetwork(backend, token)
        CampaignRepositoryImpl(network.retrofit.create(CampaignApi::class.java), network.handler, Dispatchers.Default).observeCampaign().first()
    }

    @Test
    fun campaignBannerFollowsTheUsersCompanyThenIdentityCheck() {
        val user = backend.server.state.signIn("+33612345678")
        user.profile.addProperty("company_name", "Acme")
        user.profile.addProperty("company_logo_url", "https://logos.example/acme.png")
        user.profile.addProperty("identity_check_status", "REQUIRED")

        // A company name and logo with no affiliation yet give the company banner, built from the
        // name and that logo URL.
        assertEquals(CampaignState.Success(IncentivizationState.CompanyAffiliation("Carpool with your colleagues at Acme", "https://logos.example/acme.png")), campaign(user.token))
        user.profile.addProperty("company_affiliated", true)
        // Once company_affiliated is set, the company banner gives way to the identity check that
        // is still REQUIRED.
        assertEquals(CampaignState.Success(IncentivizationState.IdentityCheck), campaign(user.token))
        user.profile.addProperty("identity_check_status", "VERIFIED")
        // Once identity is VERIFIED and the user is affiliated, no banner remains.
        assertEquals(CampaignState.Success(IncentivizationState.None), campaign(user.token))
    }
}
