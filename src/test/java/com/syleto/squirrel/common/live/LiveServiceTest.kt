package com.syleto.squirrel.common.live

import android.content.ComponentName
import android.content.Intent
import android.location.Location
import com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler
import com.google.android.gms.location.LocationResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import testsupport.awaitMain
import testsupport.connectNetwork

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class LiveServiceTest {
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun signIn(): backend.BackendState.User {
        val user = backend.signIn()
        return user
    }

    private fun fix(lat: Double, lng: Double) = Location("fused").apply {
        latitude = lat; longitude = lng; time = System.currentTimeMillis(); accuracy = 8f
    }

    @Test
    fun goingLiveStartsTheServiceWhichUploadsTheLocationItReceives() {
        val user = signIn()

        val controller = Robolectric.buildService(LiveService::class.java)
        val service = controller.get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LiveService::class.java), service.onBind(Intent()))
        shadowOf(app).clearStartedServices()

        // The daily live work: the app's go-live worker starts the live service and binds to it.
        val workManager = appWorkManager()
        LiveWorkerScheduler { workManager }.startDailyWork()
        val started = awaitMain("the live service start") { connectNetwork(); shadowOf(app).nextStartedService }
        assertEquals(LiveService::class.java.name, started.component?.className)
        assertEquals("action_go_live", started.action)
        controller.create().withIntent(started).startCommand(0, 1)
        // Running in the foreground with the live notification.
        assertNotNull(shadowOf(service).lastForegroundNotification)

        // The fused location client hands its fixes to the service in the intent it starts it with.
        val update = Intent(app, LiveService::class.java)
            .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(fix(48.8566, 2.3522))))
        service.onStartCommand(update, 0, 2)

        awaitMain("the location upload") { backend.server.received.firstOrNull { it.path == "/1/user/location" } }
        val stored = backend.server.state.collection("user_locations").values.single()
        assertEquals(user.uuid, stored.get("user").asString)
        assertEquals(48.8566, stored.get("latitude").asDouble, 1e-6)
        assertEquals(2.3522, stored.get("longitude").asDouble, 1e-6)
    }

    @Test
    fun endingLiveStopsTheLiveService() {
        // As on a device, unbinding a connection that this process did not bind is refused.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true)

        // The end-live worker runs with a controller of its own, which never bound the service.
        val workManager = appWorkManager()
        LiveWorkerScheduler { workManager }.stopLive()

        val stopped = awaitMain("the live service stop") { connectNetwork(); shadowOf(app).nextStoppedService }
        assertEquals(LiveService::class.java.name, stopped.component?.className)
    }
}
