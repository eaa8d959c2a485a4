/*
 * Checks that a referred user gets both tabs with the referee tab selected first. The test signs
 * the referee in and seeds a referral code owned by another member. It also seeds a referral entry
 * keyed by the referee's uuid that ties the two together. It then builds the view model from
 * ReferralModule and collects its uiState on the main dispatcher until a non-null state arrives.
 */
package referral.viewmodel

import app.di3.ReferralModule
import app.referral.ui.ReferrerState
import app.referral.ui.ReferrerTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.waitUntil

/** The referral dashboard's view model: one tab, or both with the referee's tab first once the user was referred. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReferralViewModelTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aReferredUserSeesBothTabsStartingOnTheRefereeTab() {
        // The referrer exists only on the server; the app is signed in as the referee.
        val referrer = backend.server.state.signIn("+33600000017")
        val referee = backend.signIn("+33600000018")
        // The code entry names its owner; the referral entry names the referrer, the same code and
        // a time value of 1.
        backend.server.state.collection("referral_codes")["SQCCCCCC"] = com.google.gson.JsonObject().apply { addProperty("user", referrer.uuid) }
        backend.server.state.collection("referrals")[referee.uuid] = com.google.gson.JsonObject().apply {
            addProperty("referrer", referrer.uuid); addProperty("code", "SQCCCCCC"); addProperty("at", 1L)
        }
        val viewModel = ReferralModule.provideReferralViewModel(app)
        val states = mutableListOf<ReferrerState?>()
        // The state type is nullable, so the list may start with null. waitUntil then waits for a
        // non-null last value.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.uiState.collect { states += it } }

        waitUntil { states.lastOrNull() != null }

        // Only the latest state is checked.
        assertEquals(ReferrerState.ReferrerAndReferee(ReferrerTab.REFEREE), states.last())
    }
}
