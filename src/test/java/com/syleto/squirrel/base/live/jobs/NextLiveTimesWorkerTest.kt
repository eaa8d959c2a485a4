/*
 * Calls startLive through the app's WorkManager against a backend holding one accepted carpool
 * request whose trip leaves about six minutes from now. Location permissions are granted, location
 * is switched on, and binding to LiveService returns the binder of a service built by Robolectric.
 * The test waits for an end-live work to exist. It then checks that go-live work and an enqueued
 * next-live-times work are present, and that exactly one call to /1/live/next_live_times carried
 * the user's token.
 */
package com.syleto.squirrel.base.live.jobs

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.location.LocationManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.gson.JsonObject
import com.syleto.squirrel.common.live.LiveService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.appWorkManager
import testsupport.connectNetwork
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * The next-live-times worker as the app's worker factory makes it (LiveServiceComponent), over GET
 * /1/live/next_live_times, with the signed-in user's accepted carpool leaving in 6 minutes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class NextLiveTimesWorkerTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun insideTheLiveWindowTheDeviceGoesLiveAndTheEndIsScheduled() {
        val app = RuntimeEnvironment.getApplication()
        // The rule's sign-in supplies the token checked at the end. The passenger is created on
        // the server state only, to fill the request's passenger field.
        val user = backend.signIn("+33698765432")
        val passenger = backend.server.state.signIn("+33611223344")
        // Taken in UTC and six minutes ahead. The day and time fields below both come from this
        // one value, so they stay consistent even across midnight.
        val departure = OffsetDateTime.now(ZoneOffset.UTC).plusMinutes(6)
        backend.server.state.collection("trip_instances")["trip-1"] = JsonObject().apply {
            addProperty("day", departure.toLocalDate().toString())
            // Seconds and nanos are zeroed, so LocalTime.toString gives hours and minutes only.
            // For example, 10:06:30 becomes "10:06", which leaves the departure between five and
            // six minutes ahead.
            addProperty("departure_time", departure.toLocalTime().withSecond(0).withNano(0).toString())
        }
        // ACCEPTED, with the user as driver, linking both users to trip-1.
        backend.server.state.collection("trip_requests")["request-1"] = JsonObject().apply {
            addProperty("uuid", "request-1")
            addProperty("status", "ACCEPTED")
            addProperty("driver", user.uuid)
            addProperty("passenger", passenger.uuid)
            addProperty("trip_instance", "trip-1")
        }
        // Location granted and on; the location settings check runs on the Play services stand-in.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Location must report as enabled as well as permitted.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // The go-live worker starts the live service and binds to it.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LiveService::class.java), Robolectric.buildService(LiveService::class.java).get().onBind(Intent()))
        // The same WorkManager is used by the scheduler and by the checks below.
        val workManager = appWorkManager()

        // The lambda becomes the scheduler's Provider and hands it that WorkManager.
        LiveWorkerScheduler { workManager }.startLive()

        // Live now: the device goes live, the end of the live window and the next check are scheduled.
        assertEquals(WorkInfo.State.ENQUEUED, awaitWork(workManager, "daily.worker.end_live").state)
        // Only the existence of go_live work is checked, whatever its state.
        assertEquals(true, workManager.getWorkInfosForUniqueWork("daily.worker.go_live").get().isNotEmpty())
        assertEquals(true, workManager.getWorkInfosForUniqueWork("daily.worker.next_live_times").get().any { it.state == WorkInfo.State.ENQUEUED })
        // single fails if the path was requested zero times or more than once. The token on that
        // one request must be the user's.
        assertEquals(user.token, backend.server.received.single { it.path == "/1/live/next_live_times" }.token)
    }

    /**
     * Polls up to 200 times, 100 ms apart (about 20 s), connecting the network and idling the main
     * looper each round. It returns the first work info as soon as any exists under the name, and
     * otherwise throws an AssertionError naming the work.
     */
    private fun awaitWork(workManager: WorkManager, name: String): WorkInfo {
        repeat(200) {
            connectNetwork()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            workManager.getWorkInfosForUniqueWork(name).get().firstOrNull()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no $name work")
    }
}
