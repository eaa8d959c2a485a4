package calnevan.usecase

import app.carpool.model2.AuthenticatedUserRole
import app.carpool.model2.CalneVan
import app.carpool.model2.Compensation
import app.di3.CalneVanModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.driversTripWithRequests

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
        backend.driversTripWithRequests("PENDING")

        val calneVan = CalneVanModule.getCalneVanUseCase(app)(null, "r0").first().calneVan!!
        assertEquals(AuthenticatedUserRole.Driver, calneVan.authenticatedUserRole)
        assertEquals(CalneVan.TripStatus.Pending, calneVan.status)
        assertEquals("Marie", calneVan.carpooler.firstName)
        assertEquals(Compensation.Earning("€2.10", null, null), calneVan.pricingDetails)
        val leg = calneVan.itineraryItems.single() as CalneVan.ItineraryItem.DepartureToPickup
        assertEquals("Gare de Lyon" to CalneVan.ItineraryItem.TravelMode.CAR, leg.departureAddress.line1 to leg.travelMode)

        backend.signIn("+33600000000")
        assertEquals(null, CalneVanModule.getCalneVanUseCase(app)(null, "r0").first().calneVan)
    }
}
