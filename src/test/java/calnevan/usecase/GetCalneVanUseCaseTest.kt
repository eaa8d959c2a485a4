package calnevan.usecase

import analytics.tracking.AnalyticsTracker
import app.analytics.AnalyticsReporter
import app.carpool.model2.AuthenticatedUserRole
import app.carpool.model2.CalneVan
import app.carpool.model2.Compensation
import app.di3.CalneVanModule
import app.lifecycle.ContextAppEnvironment
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionManager
import testsupport.BackendRule

/** The carpool details of a trip request, read from the backend stand-in (request, route, reward). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GetCalneVanUseCaseTest {
    @get:Rule val backend = BackendRule()

    // The driver sees the passenger as carpooler, the trip's price as earning and the route's car leg
    // from the pickup; a member of no request of the trip gets no details.
    @Test
    fun buildsTheDriversDetailsOfAPendingCarpool() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val driver = state.signIn("+33612345678")
        val passenger = state.signIn("+33687654321")
        passenger.profile.addProperty("first_name", "Marie")
        val session = SessionManager(
            ContextAppEnvironment(app), app.getSharedPreferences("global_shared_preferences", 0),
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
        )
        session.saveUser(driver.uuid, driver.token)
        fun place(line1: String) = state.collection("places").values.first { it.get("line1")?.asString == line1 }
        state.collection("trip_instances")["to-work"] = JsonObject().apply {
            addProperty("user", driver.uuid); addProperty("driver", true)
            addProperty("from", "Gare de Lyon"); addProperty("to", "La Défense"); addProperty("day", "2026-12-17")
        }
        state.collection("trip_requests")["r1"] = JsonObject().apply {
            addProperty("uuid", "r1"); addProperty("trip_instance", "to-work")
            addProperty("driver", driver.uuid); addProperty("passenger", passenger.uuid)
            addProperty("status", "PENDING"); addProperty("price", "€3.10")
            add("pickup", place("Gare de Lyon")); add("dropoff", place("La Défense"))
        }

        val calneVan = CalneVanModule.getCalneVanUseCase(app)(null, "r1").first().calneVan!!
        assertEquals(AuthenticatedUserRole.Driver, calneVan.authenticatedUserRole)
        assertEquals(CalneVan.TripStatus.Pending, calneVan.status)
        assertEquals("Marie", calneVan.carpooler.firstName)
        assertEquals(Compensation.Earning("€3.10", null, null), calneVan.pricingDetails)
        val leg = calneVan.itineraryItems.single() as CalneVan.ItineraryItem.DepartureToPickup
        assertEquals("Gare de Lyon" to CalneVan.ItineraryItem.TravelMode.CAR, leg.departureAddress.line1 to leg.travelMode)

        val stranger = state.signIn("+33600000000")
        session.saveUser(stranger.uuid, stranger.token)
        assertEquals(null, CalneVanModule.getCalneVanUseCase(app)(null, "r1").first().calneVan)
    }
}
