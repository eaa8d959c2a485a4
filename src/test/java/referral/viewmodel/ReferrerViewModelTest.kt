package referral.viewmodel

import app.di3.ReferralModule
import app.referral.ui.ReferrerUiState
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

/** The referrer tab's view model: the signed-in user's code to share, from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReferrerViewModelTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theReferrerTabShowsTheCodeToShareAndItsMessage() {
        val referrer = backend.signIn("+33600000016")
        val viewModel = ReferralModule.provideReferrerViewModel(app)
        val states = mutableListOf<ReferrerUiState?>()
        // Collection runs on Main.immediate, so emitted states are appended at once.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.uiState.collect { states += it } }

        waitUntil { states.lastOrNull() != null }

        val shown = states.last()!!
        val code = backend.server.state.collection("referral_codes").entries.single { it.value.get("user").asString == referrer.uuid }.key
        assertEquals(code, shown.codeValue)
        assertEquals("Join me with my code $code", shown.sharingMessage)
        // codeLabel is resolved against the application context to get its text.
        assertEquals("Your referral code", shown.codeLabel.resolve(app))
    }
}
