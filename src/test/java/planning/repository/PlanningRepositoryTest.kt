/*
 * Checks the planning that HomeModule's planning source builds from the trip instances and trip
 * requests on the backend. Trips are grouped by day and sorted by departure time within a day.
 * Each trip is typed by its requests and its cancelled flag, and the planning is marked inactive
 * or on vacation when empty. The planning source is the app's shared one and may still hold an
 * earlier planning. Each test therefore waits for an emission that contains the last trip it
 * seeded.
 */
package planning.repository

import app.carpool2.CarpoolRole
import app.carpool3.PlanningSource.PlanningResult
import app.di3.HomeModule
import app.planning2.LanriNo
import app.planning2.LanriNoOption
import app.planning2.PlanningData
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import backend.BackendState
import testsupport.BackendRule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlanningRepositoryTest {
    @get:Rule val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val instances get() = backend.server.state.collection("trip_instances")
    private lateinit var user: BackendState.User

    @Before
    fun signIn() {
        user = backend.signIn()
    }

    /**
     * By default, trips are the signed-in user's Home → Work passenger trips.
     */
    private fun trip(id: String, day: String, time: String, driver: Boolean = false, owner: String = user.uuid) {
        instances[id] = JsonObject().apply {
            addProperty("user", owner); addProperty("day", day); addProperty("departure_time", time)
            addProperty("driver", driver); addProperty("from", "Home"); addProperty("to", "Work")
        }
    }

    /** The planning cache is the app's: wait for the planning fetched for this test's data. */
    private fun planning(matches: (PlanningData) -> Boolean): PlanningData = runBlocking {
        // A planning that never matches fails after 20 s rather than hanging the run.
        withTimeout(20_000) {
            HomeModule.providePlanningSource(app).observePlanning()
                .filterIsInstance<PlanningResult.Success>().first { matches(it.planning) }.planning
        }
    }

    @Test
    fun planningListsTheUsersTripsByDayInDepartureOrder() {
        trip("late", "2026-12-17", "18:30", driver = true)
        trip("early", "2026-12-17", "07:45")
        trip("next-day", "2026-12-18", "08:00")
        trip("not-mine", "2026-12-17", "09:00", owner = "someone-else")

        // Waiting on next-day, the last trip seeded, ensures that the planning reflects every trip
        // above.
        val planning = planning { p -> p.planningEntries.flatMap { it.tripInstances }.any { it.lanriNoId == "next-day" } }

        assertEquals(listOf("Thursday 17 December", "Friday 18 December"), planning.planningEntries.map { it.formattedDate })
        // Within a day, trips are sorted by departure time, not by insertion order. The not-mine
        // trip of the other user is left out.
        assertEquals(listOf("early", "late"), planning.planningEntries[0].tripInstances.map { it.lanriNoId })
        // A driver trip with no requests is an EmptyLanriNo, and its title joins from and to with
        // an arrow.
        val late = planning.planningEntries[0].tripInstances[1] as LanriNo.EmptyLanriNo
        assertEquals(CarpoolRole.DRIVER, late.role)
        assertEquals("Home → Work", late.title)
        // A driver's options include SWITCH_TO_PASSENGER, in exactly this order.
        assertEquals(
            listOf(LanriNoOption.EDIT_DEPARTURE_TIME, LanriNoOption.SWITCH_TO_PASSENGER, LanriNoOption.CONSULT_ITINERARY, LanriNoOption.EDIT_ITINERARY, LanriNoOption.DISABLE_TRIP),
            late.options,
        )
        // With trips present, there is no inactive planning.
        assertNull(planning.inactivePlanning)
    }

    @Test
    fun tripsAreTypedByTheirCarpoolsAndState() {
        trip("confirmed", "2026-12-17", "07:00")
        trip("pending", "2026-12-17", "08:00")
        trip("disabled", "2026-12-17", "09:00")
        instances.getValue("disabled").addProperty("cancelled", true)
        val requests = backend.server.state.collection("trip_requests")
        requests["r1"] = JsonObject().apply {
            addProperty("trip_instance", "confirmed"); addProperty("status", "ACCEPTED"); addProperty("carpooler_name", "Alice")
        }
        requests["r2"] = JsonObject().apply { addProperty("trip_instance", "pending"); addProperty("status", "PENDING") }

        // Waits for disabled, the last trip seeded.
        val trips = planning { p -> p.planningEntries.flatMap { it.tripInstances }.any { it.lanriNoId == "disabled" } }
            .planningEntries.single().tripInstances

        // An ACCEPTED request makes the trip a MibeRenInstance that lists the request id with the
        // carpooler's name.
        val confirmed = trips[0] as LanriNo.MibeRenInstance
        assertEquals(listOf("r1" to "Alice"), confirmed.acceptedRequests.map { it.tripRequestId to it.carpoolerName })
        // A PENDING request makes the trip an ActiveLanriNo counting one pending request.
        assertEquals(1, (trips[1] as LanriNo.ActiveLanriNo).pendingCarpools.requestsCount)
        // A cancelled trip is an EmptyLanriNo that is not enabled, and re-enabling is its only
        // option.
        val disabled = trips[2] as LanriNo.EmptyLanriNo
        assertFalse(disabled.isEnabled)
        assertEquals(listOf(LanriNoOption.ENABLE_TRIP), disabled.options)
    }

    @Test
    fun withoutTripsThePlanningIsInactiveOrOnVacation() {
        // With no trips at all, the planning is inactive, and not on vacation while vacation_mode
        // is unset.
        val empty = planning { it.planningEntries.isEmpty() }
        assertFalse(empty.inactivePlanning!!.isVacationMode)

        user.profile.addProperty("vacation_mode", true)
        trip("paused", "2026-12-17", "08:00")
        // With vacation_mode set, inactivePlanning must exist and report vacation even though a
        // trip is present.
        val vacation = planning { p -> p.planningEntries.flatMap { it.tripInstances }.any { it.lanriNoId == "paused" } }
        assertTrue(vacation.inactivePlanning!!.isVacationMode)
    }
}
