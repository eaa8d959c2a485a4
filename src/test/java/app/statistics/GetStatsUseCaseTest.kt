/*
 * Checks the statistics use case over the network stack the app builds, for a signed-in user with
 * carpools seeded on the server. The result must be Success with a title and reporting periods.
 * Each period's values sum only that user's carpools, fetched in exactly one request.
 */
package app.statistics

import app.di2.RemoteStatsApi
import app.di3.TalveNorNetwork
import com.google.gson.JsonObject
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
import statistics.StatsRepositoryImpl
import stats.ReportingPeriodType
import testsupport.BackendRule
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GetStatsUseCaseTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    private fun useCase(): GetStatsUseCase {
        // As the statistics module builds it over the app's network stack.
        val network = TalveNorNetwork(app)
        return GetStatsUseCase(StatsRepositoryImpl(network.unauthenticatedRetrofit.create(RemoteStatsApi::class.java), network.callAuthenticatedApi), Dispatchers.Unconfined)
    }

    @Test
    fun signedInUserSeesCarpoolCountAndDistancePerPeriod() {
        val user = backend.signIn()
        val carpools = backend.server.state.collection("carpools")
        carpools["c1"] = JsonObject().apply { addProperty("user_uuid", user.uuid); addProperty("distance_km", 12); addProperty("date", LocalDate.now().toString()) }
        carpools["c2"] = JsonObject().apply { addProperty("user_uuid", user.uuid); addProperty("distance_km", 30); addProperty("date", "2020-01-15") }
        // This carpool belongs to another user, so none of its values may show up.
        carpools["c3"] = JsonObject().apply { addProperty("user_uuid", "someone-else"); addProperty("distance_km", 99); addProperty("date", "2020-01-15") }

        val result = runBlocking { useCase().getStats().first() } as GetStatsUseCase.StatsResult.Success

        assertEquals("Your statistics", result.content.title)
        val periods = result.content.reportingPeriods.associateBy { it.type }
        // All time counts c1 and c2: 2 carpools and 12 + 30 = 42 km, with c3 left out.
        assertEquals(listOf("2", "42 km"), periods.getValue(ReportingPeriodType.ALL_TIME).stats.map { it.value })
        // Only c1 is dated today, so the current month shows 1 carpool and 12 km; c2 lies in a
        // past month.
        assertEquals(listOf("1", "12 km"), periods.getValue(ReportingPeriodType.CURRENT_MONTH).stats.map { it.value })
        // The stats call must be the only request the server saw.
        assertEquals(listOf("GET /1/user/stats"), backend.server.received.map { "${it.method} ${it.path}" })
    }
}
