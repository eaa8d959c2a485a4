package quickstart

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.di3.QuickstartModule
import app.onboarding2.NavigationEvent
import app.onboarding2.OnboardingState
import app.onboarding2.SummaryItem
import app.ui.binding3.DetailRowBinding
import app.ui.viewholder.ListItemViewHolder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import quickstart.viewmodel.SummaryViewModel
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain

/** The summary step's drop-off row goes back to the drop-off step (QuickStartActivity has no screen for the availabilities step). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class SummaryDropOffRowTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun tappingTheDropOffRowOpensTheDropOffStep() {
        val state = backend.server.state
        val user = backend.signIn()
        // The carpooler is registered on the server state only; the app stays signed in as the
        // user.
        val carpooler = state.signIn("+33698765432").uuid
        // The entry key joins the user's uuid and the carpooler's uuid with a colon. The entry
        // holds a driving mode, a departure and both places, so the summary has a drop-off row to
        // list.
        state.collection("quickstart")["${user.uuid}:$carpooler"] = JsonObject().apply {
            addProperty("driving_mode", "DRIVER"); addProperty("departure_datetime", "2030-01-01T08:00:00Z")
            add("pickup", JsonParser.parseString("""{"id":"place-home","line1":"12 rue des Lilas","location":{"latitude":48.8566,"longitude":2.3522}}"""))
            add("dropoff", JsonParser.parseString("""{"id":"place-work","line1":"1 avenue de la Gare","location":{"latitude":48.8867,"longitude":2.3431}}"""))
        }
        // The factory is looked up by view model class and called with a SavedStateHandle carrying
        // the carpooler id; its result is cast back to SummaryViewModel.
        val viewModel = QuickstartModule.viewModels(RuntimeEnvironment.getApplication())[SummaryViewModel::class.java]!!(
            SavedStateHandle(mapOf("extra_key_quickstart_carpooler_id" to carpooler))) as SummaryViewModel
        val events = mutableListOf<NavigationEvent>()
        // Collection starts before refreshSummary, so the event emitted by the tap below reaches
        // the list and is not missed.
        viewModel.navigationState.onEach { events += it }.launchIn(viewModel.viewModelScope)
        // Launched with no handler, only to keep a collector on summaryState while the test polls
        // its value.
        viewModel.summaryState.launchIn(viewModel.viewModelScope)
        viewModel.refreshSummary()

        // Waits until the summary holds exactly one drop-off row, since singleOrNull gives null on
        // none or several. It then runs that row's selection callback as a tap would.
        awaitMain("summary") { viewModel.summaryState.value?.summaryItems?.filterIsInstance<SummaryItem.DropOffAddressAndTime>()?.singleOrNull() }
            .onSelection()

        // The expected step is DropOffSelection for the same carpooler, and the first event
        // collected must be it.
        assertEquals(NavigationEvent.NavigateToStep(OnboardingState.DropOffSelection(carpooler)), awaitMain("navigation") { events.firstOrNull() })
    }

    @Test
    fun aReusedDropOffRowWithoutDetailsShowsNoEarlierDetails() {
        // The row layout is inflated under the app theme so its themed attributes resolve; no
        // parent is given.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.syleto.squirrel.R.style.Theme_App)
        val binding = DetailRowBinding.inflate(LayoutInflater.from(context), null, false)
        val row = ListItemViewHolder.DetailViewHolder(binding)

        // The first bind has details and fills the subtitle; the second bind passes null details
        // to the same holder.
        row.bind(SummaryItem.DropOffAddressAndTime("1 avenue de la Gare", "Bâtiment B", {}, "09:00"))
        row.bind(SummaryItem.DropOffAddressAndTime("12 rue des Lilas", null, {}, "09:00"))

        // An empty subtitle shows that the null-details bind wiped the text left by the first
        // bind.
        assertEquals("", binding.subtitle.text.toString())
    }
}
