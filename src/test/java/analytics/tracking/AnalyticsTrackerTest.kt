/*
 * Checks consent handling between the reporter, the aggregate tracker and one concrete tracker,
 * whose client records each pushed graph name and payload. Events sent while status is unknown
 * wait and flush in order on enabling; limited status lets only the cookie consent event through;
 * disabling drops what was waiting; and a status update for one provider leaves trackers of others
 * untouched.
 */
package analytics.tracking

import analytics.tracktor.TracktorAnalyticsTracker
import app.analytics.AnalyticsReporter
import app.analytics.TrackingEvent
import app.tracking5.AnalyticsProvider
import app.tracking5.TrackerStatus
import com.syleto.tracktor.TracktorClient
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsTrackerTest {
    private class RecordingTracktorClient : TracktorClient() {
        val pushed = mutableListOf<Pair<String, Serializable?>>()

        /**
         * The version is dropped; only name and payload are compared.
         */
        override fun pushGraph(name: String, version: Int, payload: Serializable?) {
            pushed += name to payload
        }
    }

    /**
     * Unconfined runs launched work at once on the calling thread until it suspends, so assertions
     * right after a call see its pushes.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * JUnit makes a new instance for each test, so each test gets fresh trackers and an empty
     * record.
     */
    private val client = RecordingTracktorClient()
    private val tracktorTracker = TracktorAnalyticsTracker(scope, client)
    private val analyticsTracker = AnalyticsTracker(scope, setOf(tracktorTracker))
    private val reporter = AnalyticsReporter(analyticsTracker)
    private val statusUpdater = AnalyticsTrackerStatusUpdater(scope, setOf(tracktorTracker))

    @Test
    fun eventsWaitForConsentThenReachTracktor() {
        reporter.trackScreen("home")
        reporter.trackEventKey("menu_leave_now")
        assertEquals(emptyList<Any>(), client.pushed)

        statusUpdater.updateTrackersStatus(mapOf(AnalyticsProvider.TRACKTOR to TrackerStatus.ENABLED))

        assertEquals(
            listOf(
                "screen_name" to linkedMapOf("open_screen" to "home"),
                "button_action" to linkedMapOf("name" to "menu_leave_now"),
            ),
            client.pushed,
        )
    }

    @Test
    fun limitedConsentSendsOnlyEssentialEventsAndRefusalDropsThePending() {
        statusUpdater.updateTrackersStatus(mapOf(AnalyticsProvider.TRACKTOR to TrackerStatus.LIMITED))
        reporter.trackEventKey("planning_leave_now")
        reporter.track(TrackingEvent.CookieConsent(setOf("1", "3"), emptySet(), setOf("v"), emptySet()))

        assertEquals(listOf("cookie_consent_android"), client.pushed.map { it.first })
        // Allowed purposes arrive joined with a comma and a space.
        assertEquals("1, 3", (client.pushed.single().second as Map<*, *>)["allowed_purposes"])

        val refusedClient = RecordingTracktorClient()
        val refusedTracker = TracktorAnalyticsTracker(scope, refusedClient)
        val refusedReporter = AnalyticsReporter(AnalyticsTracker(scope, setOf(refusedTracker)))
        refusedReporter.trackScreen("search")
        // The screen event queued while unknown is discarded by DISABLED, so enabling afterwards
        // pushes nothing.
        refusedTracker.setStatus(TrackerStatus.DISABLED)
        refusedTracker.setStatus(TrackerStatus.ENABLED)
        assertEquals(emptyList<Any>(), refusedClient.pushed)
    }

    @Test
    fun statusUpdatesOnlyReachTrackersOfTheNamedProvider() {
        statusUpdater.updateTrackersStatus(mapOf(AnalyticsProvider.ADJUST to TrackerStatus.ENABLED))

        assertEquals(TrackerStatus.UNKNOWN, tracktorTracker.status)
    }
}
