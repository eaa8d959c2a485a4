/*
 * Builds the pickup, drop-off and summary view models with the factories QuickstartModule
 * registers, each given a SavedStateHandle that holds the carpooler id, and drives them against
 * the backend state. signIn seeds a quick-start record that already has a driving mode and a
 * departure, and keeps it in setup. The tests add places to that object before building a view
 * model and read the view models' writes from it afterwards. Each test collects the view model's
 * flows in viewModelScope and waits on main for suggestions or summary items. It then clicks one
 * and checks the next-step event, the error message or the stored place ids.
 */
package quickstart

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.QuickstartModule
import app.onboarding2.AccountEvent
import app.onboarding2.OnboardingState
import app.onboarding2.PlaceSuggestionUiModel
import app.onboarding2.SummaryItem
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pickupplace.flow.DropOffPlaceViewModel
import pickupplace.flow.PickupPlaceViewModel
import quickstart.viewmodel.SummaryViewModel
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import text.TextResource
import testsupport.awaitMain
import testsupport.placesLookedUpBy

/**
 * The pickup, drop-off and summary steps as the app's DI builds them, against the backend stand-in:
 * the user picks one of the suggested places and the step sends it; the summary swaps them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PlaceStepsTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * lateinit because the uuid is known only once signIn, which JUnit runs before each test, has
     * signed the carpooler in.
     */
    private lateinit var carpooler: String
    private lateinit var setup: JsonObject

    @Before
    fun signIn() {
        val state = backend.server.state
        val user = backend.signIn()
        // The second sign-in creates the carpooler, whose uuid keys the record and fills the
        // handle.
        carpooler = state.signIn("+33698765432").uuid
        // Driving mode and departure are already chosen.
        setup = JsonObject().apply { addProperty("driving_mode", "DRIVER"); addProperty("departure_datetime", "2030-01-01T08:00:00Z") }
        // The key joins the user's and the carpooler's uuids with a colon.
        state.collection("quickstart")["${user.uuid}:$carpooler"] = setup
        // Gives the user two looked-up places; the steps offer them as suggestions after the
        // current-location entry.
        backend.placesLookedUpBy(user, "place-gare-lyon", "place-la-defense")
    }

    /**
     * Looks up the factory for T in the module's map and calls it with a handle holding the
     * carpooler under extra_key_quickstart_carpooler_id; the !! fails the test if T has no
     * factory.
     */
    private inline fun <reified T : ViewModel> viewModel(): T =
        QuickstartModule.viewModels(app)[T::class.java]!!(SavedStateHandle(mapOf("extra_key_quickstart_carpooler_id" to carpooler))) as T

    /**
     * Picks the suggestion whose title's first argument equals line1; first throws if none
     * matches.
     */
    private fun List<PlaceSuggestionUiModel>.place(line1: String) = first { it.title.args.firstOrNull() == line1 }

    @Test
    fun pickupStepSendsTheChosenSuggestionAndMovesToTheDropOff() {
        val viewModel = viewModel<PickupPlaceViewModel>()
        val events = mutableListOf<AccountEvent>()
        viewModel.pickupPlaceState.onEach { events += it }.launchIn(viewModel.viewModelScope)
        // Launched only so the flow has a collector while the test reads its value.
        viewModel.suggestionsState.launchIn(viewModel.viewModelScope)

        // The current-location entry comes first, then the places the user looked up.
        val suggestions = awaitMain("suggestions") { viewModel.suggestionsState.value?.suggestions?.takeIf { it.size == 3 } }
        assertEquals(TextResource(localization.R.string.get_currentlocation), suggestions.first().title)
        // onClick is nullable, so !! fails the test if this suggestion can't be clicked.
        suggestions.place("Gare de Lyon").onClick!!()

        assertEquals(
            AccountEvent.NavigateToStep(OnboardingState.DropOffSelection(carpooler)),
            awaitMain("next step") { events.lastOrNull { it is AccountEvent.NavigateToStep } },
        )
        // The chosen place's id is written into the record's pickup object.
        assertEquals("place-gare-lyon", setup.getAsJsonObject("pickup").get("id").asString)
    }

    @Test
    fun pickupStepTakesThePlaceTheSearchFound() {
        val viewModel = viewModel<PickupPlaceViewModel>()
        val events = mutableListOf<AccountEvent>()
        viewModel.pickupPlaceState.onEach { events += it }.launchIn(viewModel.viewModelScope)
        viewModel.suggestionsState.launchIn(viewModel.viewModelScope)

        // "bast" matches Place de la Bastille, which is not one of the looked-up places, so the
        // picked place comes from the search results.
        viewModel.updateQuery("bast")
        awaitMain("search results") { viewModel.suggestionsState.value?.suggestions?.firstOrNull { it.title.args.firstOrNull() == "Place de la Bastille" } }
            .onClick!!()

        awaitMain("next step") { events.lastOrNull { it is AccountEvent.NavigateToStep } }
        assertEquals("place-bastille", setup.getAsJsonObject("pickup").get("id").asString)
    }

    @Test
    fun dropOffAtThePickupShowsTheStandInsMessageAndSendsNothing() {
        // The pickup is set before the view model is built, so the drop-off step starts with Gare
        // de Lyon as the pickup.
        setup.add(
            "pickup",
            JsonParser.parseString("""{"id":"place-gare-lyon","line1":"Gare de Lyon","location":{"latitude":48.8443,"longitude":2.3744}}"""),
        )
        val viewModel = viewModel<DropOffPlaceViewModel>()
        val messages = mutableListOf<TextResource>()
        viewModel.errorMessages.onEach { messages += it }.launchIn(viewModel.viewModelScope)
        // mapActions is collected too; only errorMessages is recorded.
        viewModel.mapActions.launchIn(viewModel.viewModelScope)
        viewModel.suggestionsState.launchIn(viewModel.viewModelScope)

        awaitMain("suggestions") { viewModel.suggestionsState.value?.suggestions?.takeIf { it.size == 3 } }
            .place("Gare de Lyon").onClick!!()

        // Picking the pickup's own place as the drop-off gives this message, and no dropoff entry
        // is written to the record.
        assertEquals("Pickup and drop-off are too close", awaitMain("message") { messages.firstOrNull() }.text)
        assertNull(setup.get("dropoff"))
    }

    @Test
    fun summarySwapsThePickupAndTheDropOff() {
        setup.add("pickup", JsonParser.parseString("""{"id":"place-home","line1":"12 rue des Lilas","location":{"latitude":48.8566,"longitude":2.3522}}"""))
        setup.add("dropoff", JsonParser.parseString("""{"id":"place-work","line1":"1 avenue de la Gare","location":{"latitude":48.8867,"longitude":2.3431}}"""))
        val viewModel = viewModel<SummaryViewModel>()
        viewModel.summaryState.launchIn(viewModel.viewModelScope)
        // refreshSummary starts the load; the wait below ends once the single pickup item has an
        // address.
        viewModel.refreshSummary()

        fun pickup() = viewModel.summaryState.value?.summaryItems?.filterIsInstance<SummaryItem.PickUpAddressAndTime>()?.single()?.address
        assertEquals("12 rue des Lilas", awaitMain("summary") { pickup() })
        // Selecting the swap item exchanges the two places.
        viewModel.summaryState.value!!.summaryItems.filterIsInstance<SummaryItem.AddressSwap>().single().onSelection()

        // The wait needs an address other than the old one, since the old pickup can still show
        // right after the tap.
        assertEquals("1 avenue de la Gare", awaitMain("swapped summary") { pickup()?.takeIf { it != "12 rue des Lilas" } })
        assertEquals("place-work", setup.getAsJsonObject("pickup").get("id").asString)
    }
}
