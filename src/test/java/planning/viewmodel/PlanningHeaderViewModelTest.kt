/*
 * Checks that PlanningHeaderViewModel shows the header logos from the user's profile, and hides
 * the header when there are no logos or the call is refused. Each view model is wired over its own
 * signed-in network through PlanningHeaderRepositoryImpl and PlanningHeaderInteractor. The state
 * is collected while the main looper is idled until it matches.
 */
package planning.viewmodel

import api.home.remote.CampaignApi
import app.carpool.quickstart.BannerState
import app.flow.HeaderStateHolder
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import planning.PlanningNetwork
import planning.interactor.PlanningHeaderInteractor
import planning.repository.PlanningHeaderRepositoryImpl
import testsupport.BackendRule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlanningHeaderViewModelTest {
    @get:Rule val backend = BackendRule()

    /**
     * Each view model gets its own network, repository and state holder, so two of them in one
     * test share nothing but the backend.
     */
    private fun viewModel(token: String): PlanningHeaderViewModel {
        val network = PlanningNetwork(backend, token)
        val repository = PlanningHeaderRepositoryImpl(network.retrofit.create(CampaignApi::class.java), HeaderStateHolder(), network.handler, Dispatchers.Default)
        return PlanningHeaderViewModel(PlanningHeaderInteractor(repository))
    }

    // viewModelScope runs on the main looper: let it run until the state matches.
    // The screen collects the state; the test does so too, since the view model shares it only while watched.
    private fun awaitState(vm: PlanningHeaderViewModel, matches: (BannerState?) -> Boolean): BannerState? {
        val watcher = kotlinx.coroutines.CoroutineScope(Dispatchers.Unconfined).launch { vm.state.collect {} }
        // Polls up to 200 times with 50 ms between tries, about 10 s plus the looper work.
        repeat(200) {
            // Runs the tasks queued on the main looper, which is where viewModelScope's work
            // happens.
            shadowOf(Looper.getMainLooper()).idle()
            // The watcher is cancelled before returning so it does not outlive the test.
            if (matches(vm.state.value)) return vm.state.value.also { watcher.cancel() }
            Thread.sleep(50)
        }
        // After the last try, the current value is returned anyway, and the assertion reports the
        // mismatch.
        return vm.state.value.also { watcher.cancel() }
    }

    @Test
    fun planningHeaderShowsTheLogosOfTheUsersCompanyAndPartner() {
        val user = backend.server.state.signIn("+33612345678")
        user.profile.addProperty("company_logo_url", "https://logos.example/company.png")
        user.profile.addProperty("partner_logo_url", "https://logos.example/partner.png")

        val vm = viewModel(user.token)
        val state = awaitState(vm) { it is BannerState.Displayed }

        assertEquals(BannerState.Displayed("https://logos.example/company.png", "https://logos.example/partner.png"), state)
    }

    @Test
    fun noLogoOrARefusedCallHidesTheHeader() {
        val user = backend.server.state.signIn("+33612345678")
        val hidden = viewModel(user.token)
        // The state can still be null before the header call is made, so this waits for both the
        // request to arrive and a non-null state.
        assertEquals(BannerState.Hidden, awaitState(hidden) { backend.server.received.any { it.path == "/1/home/header" } && it != null })

        // A token the backend does not know makes the header call fail.
        val signedOut = viewModel("unknown-token")
        // The first view model's request is already counted, so "> 1" waits for this view model's
        // own call.
        assertEquals(BannerState.Hidden, awaitState(signedOut) { backend.server.received.count { it.path == "/1/home/header" } > 1 && it != null })
    }
}
