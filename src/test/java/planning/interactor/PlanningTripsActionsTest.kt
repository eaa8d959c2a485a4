/*
 * Checks that the planning-actions use case builds each trip's actions from server data, in
 * priority order. It seeds three trip instances on the backend: two of the user's passenger trips
 * and one other user's driver trip. It then collects the use case's flow until both requested
 * trips have actions. The trip-request repository throws if it is used, which proves that trips
 * without accepted requests never look one up.
 */
package planning.interactor

import app.carpool2.PlanningTripIdentifier
import app.carpool3.TripRequestRepository
import app.di3.HomeModule
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import planning.action.PlanningAction
import testsupport.BackendRule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlanningTripsActionsTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun eachTripGetsItsActionsFromTheServerInPriorityOrder() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        // The collection is a live map on the backend state, so writing to it is what the server
        // returns on the next request.
        val instances = backend.server.state.collection("trip_instances")
        fun trip(id: String, owner: String, driver: Boolean, to: String) {
            instances[id] = JsonObject().apply {
                addProperty("user", owner); addProperty("driver", driver)
                addProperty("from", "Home"); addProperty("to", to); addProperty("day", "2026-12-17")
            }
        }
        trip("to-work", user.uuid, driver = false, to = "Work")
        // Only to-work allows an immediate start, so only to-work may get LeaveNow.
        instances.getValue("to-work").addProperty("start_now_allowed", true)
        trip("to-gym", user.uuid, driver = false, to = "Gym")
        // The only driver trip goes to Work. So to-work's search result counts one driver and
        // to-gym, going to Gym, has none.
        trip("a-driver", "someone-else", driver = true, to = "Work")

        // Without accepted requests no trip request is looked up.
        val noTripRequests = object : TripRequestRepository {
            override fun observeTripRequestActions(tripRequestId: String) = error("no trip request expected")
        }
        val useCase = GetPlanningTripsActionsUseCase(
            GetPlanningDravoLioUseCase(HomeModule.provideLanriNoRepository(app), noTripRequests, Dispatchers.Default),
            Dispatchers.Default,
        )
        // An empty set marks each trip as having no accepted requests.
        val ids = listOf("to-work", "to-gym").map { PlanningTripIdentifier(it, emptySet()) }

        // The flow can emit Success before every trip is filled in, so collection waits for both
        // entries; the 20 s timeout turns a hang into a failure.
        val actions = withTimeout(20_000) {
            useCase(ids).filterIsInstance<GetPlanningTripsActionsUseCase.PlanningTripsActionsResult.Success>()
                .first { it.actions.size == 2 }.actions
        }

        // The order in each list is the priority order: search results come before LeaveNow.
        assertEquals(
            listOf(PlanningAction.SearchResults("to-work", "See the 1 drivers available", false, true), PlanningAction.LeaveNow("to-work")),
            actions["to-work"],
        )
        assertEquals(listOf(PlanningAction.NoDriversAvailable), actions["to-gym"])
    }
}
