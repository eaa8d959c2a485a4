/*
 * Runs the trip-instance use cases, all built on the repository HomeModule provides, against the
 * backend and checks what reaches the server. Before each test, the user is signed in and owns one
 * trip, ti-1, next to another user's driver trip. Each test calls a use case, then reads the
 * instance or request maps straight from the backend state to see the change.
 */
package planning.interactor

import app.di3.HomeModule
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TripInstanceOperationsTest {
    @get:Rule val backend = BackendRule()

    /**
     * A getter, so the application is fetched on each use rather than when the test class is
     * constructed.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val instances get() = backend.server.state.collection("trip_instances")
    private val repository by lazy { HomeModule.provideLanriNoRepository(app) }

    @Before
    fun signIn() {
        val user = backend.signIn()
        instances["ti-1"] = JsonObject().apply {
            addProperty("user", user.uuid); addProperty("driver", false); addProperty("day", "2026-12-17")
        }
        // Owned by someone else, so removing it must fail.
        instances["ti-other"] = JsonObject().apply { addProperty("user", "someone-else"); addProperty("driver", true) }
    }

    @Test
    fun disablingThenEnablingATripReachesTheServer() = runBlocking {
        val request = JsonObject().apply { addProperty("trip_instance", "ti-1"); addProperty("status", "PENDING") }
        // The pending request is tied to ti-1, so disabling the trip must also withdraw it.
        backend.server.state.collection("trip_requests")["r-1"] = request
        assertEquals(DisableTripUseCase.Result.Success, DisableTripUseCase(repository)("ti-1"))
        assertTrue(instances.getValue("ti-1").get("cancelled").asBoolean)
        // The trip's pending request is withdrawn with it.
        assertEquals("CANCELLED" to "PGR_CANCELLED", request.get("status").asString to request.get("cancelled_reason").asString)

        // Enabling clears the cancelled flag set by the disable step above, so the two calls must
        // run in this order.
        assertEquals(EnableTripUseCase.Result.Success, EnableTripUseCase(repository)("ti-1"))
        assertFalse(instances.getValue("ti-1").get("cancelled").asBoolean)
    }

    @Test
    fun switchingRoleAndDepartureTimeModifyTheTrip() = runBlocking {
        assertEquals(
            SwitchToDriverRoleForTripUseCase.SwitchToDriverRoleResult.Success,
            SwitchToDriverRoleForTripUseCase(repository).switchToDriverRole("ti-1"),
        )
        assertTrue(instances.getValue("ti-1").get("driver").asBoolean)

        // The server may store the time with seconds, so only the "08:15" prefix is checked.
        val result = EditDepartureTimeUseCase(repository)("ti-1", java.time.LocalTime.of(8, 15))
        assertEquals(EditDepartureTimeUseCase.Result.Success, result)
        assertTrue(instances.getValue("ti-1").get("departure_time").asString.startsWith("08:15"))
    }

    @Test
    fun aRefusedStartKeepsTheServerMessageAndTag() = runBlocking {
        // Disabling the trip first is what makes the server refuse the start below.
        DisableTripUseCase(repository)("ti-1")

        val result = StartCarpoolImmediatelyUseCase(repository).startCarpoolsImmediately("ti-1")

        // The Error keeps both the server's message and its tag, so callers can tell refusals
        // apart.
        assertEquals(
            StartCarpoolImmediatelyUseCase.StartCarpoolResult.Error("This trip is disabled", "trip_disabled"),
            result,
        )
        // A refused start must leave no started mark on the instance.
        assertFalse(instances.getValue("ti-1").has("started"))
    }

    @Test
    fun anotherUsersTripOrARecurringTripIsNotRemoved() = runBlocking {
        val remove = RemoveCustomTripUseCase(repository)
        assertEquals(RemoveCustomTripUseCase.RemoveCustomTripResult.Error, remove.removeCustomTrip("ti-other"))
        // ti-1 is the user's own trip, but without one_shot it counts as recurring and is not
        // removed.
        assertEquals(RemoveCustomTripUseCase.RemoveCustomTripResult.Error, remove.removeCustomTrip("ti-1"))
        assertTrue(instances.containsKey("ti-1"))

        // Marking the trip one_shot makes it a custom trip, and the same call then succeeds and
        // deletes it from the server.
        instances.getValue("ti-1").addProperty("one_shot", true)
        assertEquals(RemoveCustomTripUseCase.RemoveCustomTripResult.Success, remove.removeCustomTrip("ti-1"))
        assertFalse(instances.containsKey("ti-1"))
    }
}
