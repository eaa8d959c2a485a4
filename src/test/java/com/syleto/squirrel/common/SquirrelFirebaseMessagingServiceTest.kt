/*
 * Exercises SquirrelFirebaseMessagingService with its injected fields set by hand. A transactional
 * push must post a notification and queue the live-times work. A push without the app's fields
 * must post nothing and queue nothing. A new token must queue a one-time registration, while an
 * existing periodic registration stays periodic. Every scheduler is built over one WorkManager
 * that setUp initializes at most once and empties before each test, and queued work is inspected
 * by unique work name.
 */
package com.syleto.squirrel.common

import app.di3.GsonConfigurator
import app.di3.GsonFactory
import analytics.tracking.AnalyticsTracker
import android.app.NotificationManager
import android.content.Intent
import androidx.work.Configuration
import androidx.work.WorkManager
import app.analytics.AnalyticsReporter
import com.google.firebase.messaging.RemoteMessage
import com.syleto.squirrel.android.push.presentation.workers.PushWorkScheduler
import com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler
import com.syleto.squirrel.common.pushnotification.PushNotificationChatMessageState
import com.syleto.squirrel.common.pushnotification.PushNotificationFactory
import com.syleto.squirrel.common.pushnotification.SquirrelPushManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SquirrelFirebaseMessagingServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var workManager: WorkManager
    private lateinit var service: SquirrelFirebaseMessagingService

    @Before
    fun setUp() {
        // WorkManager may be initialized only once per process, hence the isInitialized guard. The
        // single-thread executors run work off the test thread.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Executors.newSingleThreadExecutor()).build())
        workManager = WorkManager.getInstance(context)
        // cancelAllWork followed by pruneWork, each awaited, removes earlier tests' work records,
        // so queued() sees only this test's entries.
        workManager.cancelAllWork().result.get()
        workManager.pruneWork().result.get()
        val pushWork = PushWorkScheduler { workManager }
        // The fields the service's component injects.
        service = Robolectric.buildService(SquirrelFirebaseMessagingService::class.java).get().apply {
            pushNotificationsWorkerManager = pushWork
            liveWorkerScheduler = LiveWorkerScheduler { workManager }
            // Built from real parts: Gson from the app's factory, an analytics reporter whose
            // tracker has an unconfined scope and an empty set, and a notification factory whose
            // content intent is a plain ACTION_MAIN.
            pushManager = SquirrelPushManager(
                context, pushWork, GsonFactory.provide(GsonConfigurator()),
                AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
                PushNotificationFactory(Intent(Intent.ACTION_MAIN), PushNotificationChatMessageState()),
            )
        }
    }

    /**
     * Returns one Boolean per work entry under the name, true once that entry has finished.
     * listOf(false) therefore means exactly one entry, still pending.
     */
    private fun queued(name: String) = workManager.getWorkInfosForUniqueWork(name).get().map { it.state.isFinished }

    @Test
    fun transactionalPushIsShownAndStartsLiveTracking() {
        service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(
            "uuid" to "push-7", "content_type" to "WEB_URL", "log_event" to "WEB_URL_TRIP_REQUEST_INVALIDATED",
            "title" to "Trip cancelled", "body" to "Your request is no longer valid",
            "content" to """{"url":"https://example.org/trips/7"}""",
        )).build())

        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Trip cancelled", shadowOf(notification).contentTitle)
        // Besides the notification, the transactional push queues exactly one unfinished
        // next_live_times work.
        assertEquals(listOf(false), queued("daily.worker.next_live_times"))
    }

    @Test
    fun otherPushGoesToBrazeAndNewTokenIsRegistered() {
        // A push carrying only a "t" key lacks the app's fields, so it is handed on to Braze: no
        // notification is posted and no live work is queued.
        service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("t" to "Braze campaign")).build())
        service.onNewToken("token-2")

        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
        assertTrue(queued("daily.worker.next_live_times").isEmpty())
        // onNewToken queues exactly one one-time registration work, still pending.
        assertEquals(listOf(false), queued("daily.worker.push_token_registration_one_time_work"))
    }

    @Test
    fun newTokenKeepsThePeriodicRegistration() {
        // The periodic registration is scheduled first. The check below then shows that onNewToken
        // leaves exactly one entry under that name and that it is still periodic.
        PushWorkScheduler { workManager }.schedulePeriodicTokenRegistration()
        service.onNewToken("token-3")

        assertTrue(workManager.getWorkInfosForUniqueWork("daily.worker.push_token_registration_work").get().single().periodicityInfo != null)
    }
}
