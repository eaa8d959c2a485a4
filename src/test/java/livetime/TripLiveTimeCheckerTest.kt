/*
 * Seeds the fake backend with one accepted trip request whose instance departs two hours from now
 * in UTC. The test runs TripLiveTimeChecker once with a scheduler over the app's WorkManager and
 * inspects the unique go-live work it enqueues. The expected delay is the two hours less a quarter
 * of an hour, with a tolerance for time lost between seeding and scheduling. The last check
 * confirms that the next-live-times request carried the signed-in user's token.
 */
package livetime

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.gson.JsonObject
import com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.appWorkManager
import testsupport.awaitMain
import testsupport.connectNetwork

/** The live-time check the planning runs: the app's next-live-times worker schedules going live before the user's next carpool. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class TripLiveTimeCheckerTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aCarpoolInTwoHoursGoesLiveAQuarterOfAnHourBeforeItsDeparture() {
        val app = RuntimeEnvironment.getApplication()
        val state = backend.server.state
        val user = backend.signIn()
        // The departure is stored as a day and an HH:mm time, with take(5) cutting off seconds.
        // For example, a computed 14:37:52 is stored as "14:37", 52 s earlier; the 90 s delta
        // covers this.
        val departure = LocalDateTime.now(ZoneOffset.UTC).plusHours(2)
        state.collection("trip_instances")["instance-1"] = JsonObject().apply {
            addProperty("day", departure.toLocalDate().toString())
            addProperty("departure_time", departure.toLocalTime().toString().take(5))
        }
        state.collection("trip_requests")["request-1"] = JsonObject().apply {
            addProperty("trip_instance", "instance-1")
            addProperty("driver", user.uuid)
            addProperty("passenger", "carpooler-1")
            addProperty("status", "ACCEPTED")
        }
        val workManager = appWorkManager()

        TripLiveTimeChecker(LiveWorkerScheduler { WorkManager.getInstance(app) })()

        // The network is connected again on every poll. singleOrNull yields null while there is no
        // work, or more than one, under the unique name, so the wait ends only on exactly one.
        val goLive = awaitMain("the go-live work") {
            connectNetwork()
            workManager.getWorkInfosForUniqueWork("daily.worker.go_live").get().singleOrNull()
        }
        assertEquals(WorkInfo.State.ENQUEUED, goLive.state)
        // Worked number: 120 − 15 = 105 minutes = 6 300 000 ms, accepted within ±90 000 ms.
        assertEquals(Duration.ofMinutes(105).toMillis().toDouble(), goLive.initialDelayMillis.toDouble(), 90_000.0)
        assertEquals(user.token, backend.server.received.single { it.path == "/1/live/next_live_times" }.token)
    }
}
