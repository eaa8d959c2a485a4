/*
 * Drives SquirrelPushManager.handleMessageReceived against a real WorkManager and the shadowed
 * NotificationManager. A readable web-URL push is shown, published as OK with its parsed content,
 * and gets a unique acknowledgement work item. An empty payload only publishes an ERROR update. An
 * empty uuid still shows the notification but enqueues no acknowledgement. setUp initializes
 * WorkManager once and clears earlier work, and tearDown clears its static instances so later
 * classes can initialize their own.
 */
package com.syleto.squirrel.common.pushnotification

import app.di3.GsonConfigurator
import app.di3.GsonFactory
import analytics.tracking.AnalyticsTracker
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.WorkManager
import app.analytics.AnalyticsReporter
import com.syleto.squirrel.android.push.presentation.workers.PushWorkScheduler
import com.syleto.squirrel.common.pushnotification.model.WebUrlContent
import com.syleto.squirrel.common.viewmodel.DataUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import java.util.concurrent.Executors
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SquirrelPushManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var workManager: WorkManager
    private lateinit var pushManager: SquirrelPushManager

    @Before
    fun setUp() {
        // WorkManager.initialize throws if called twice in one process, hence the guard.
        // Single-thread executors run queued work in order.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Executors.newSingleThreadExecutor()).build())
        workManager = WorkManager.getInstance(context)
        // Blocking on result.get() makes cancel and prune finish first, so any work info read
        // later was enqueued by this test.
        workManager.cancelAllWork().result.get()
        workManager.pruneWork().result.get()
        pushManager = SquirrelPushManager(
            context,
            PushWorkScheduler { workManager },
            GsonFactory.provide(GsonConfigurator()),
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
            PushNotificationFactory(Intent(Intent.ACTION_MAIN), PushNotificationChatMessageState()),
        )
    }

    /**
     * Every notification posted through the application's NotificationManager, read from its
     * Robolectric shadow.
     */
    private fun postedNotifications() =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /** Leaves no WorkManager behind for the next test class, which may initialize its own. */
    @After
    fun tearDown() {
        workManager.cancelAllWork().result.get()
        // Clears WorkManagerImpl's two static instance fields by reflection. Otherwise
        // isInitialized in a later class would find this class's instance and executors.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun webUrlPushIsShownPublishedAndAcknowledged() {
        // Subscribes a recording observer before the push arrives so the published update is
        // captured.
        val updates = pushManager.registerForNotificationResultUpdates().test()

        // The arguments are positional: uuid, two type strings, title, body and a JSON payload.
        pushManager.handleMessageReceived(
            "push-42", "WEB_URL", "WEB_URL_TRIP_REQUEST_INVALIDATED", "Trip cancelled", "Your request is no longer valid",
            """{"url":"https://example.org/trips/7"}""",
        )

        val notification = postedNotifications().single()
        assertEquals("Trip cancelled", shadowOf(notification).contentTitle)
        assertEquals("Your request is no longer valid", shadowOf(notification).contentText)
        assertEquals(PushNotification.CHANNEL_INFO, notification.channelId)
        val update = updates.values().single()
        assertEquals(DataUpdate.Status.OK, update.status)
        assertEquals(WebUrlContent("https://example.org/trips/7"), update.updatedObject)
        // The unique work name embeds the push uuid, so exactly one acknowledgement exists for
        // push-42.
        val work = workManager.getWorkInfosForUniqueWork("daily.worker.push_reception_acknowledgement_work.push-42").get().single()
        assertTrue("AcknowledgePushNotificationWorker" in work.tags)
    }

    @Test
    fun unreadablePayloadIsPublishedAsErrorAndNothingIsShown() {
        val updates = pushManager.registerForNotificationResultUpdates().test()

        // An empty payload cannot be parsed into content. The update is published as ERROR and no
        // notification is posted.
        pushManager.handleMessageReceived("push-43", "WEB_URL", "WEB_URL_TRIP_REQUEST_INVALIDATED", "Title", "Body", "")

        assertTrue(postedNotifications().isEmpty())
        assertEquals(DataUpdate.Status.ERROR, updates.values().single().status)
    }

    @Test
    fun pushWithoutUuidSchedulesNoAcknowledgement() {
        // With an empty uuid, the notification is still posted but nothing tagged
        // AcknowledgePushNotificationWorker is enqueued.
        pushManager.handleMessageReceived("", "FREE_FORM", "FREE_FORM", "Hello", "", "{}")

        assertEquals(1, postedNotifications().size)
        assertTrue(workManager.getWorkInfosByTag("AcknowledgePushNotificationWorker").get().isEmpty())
    }
}
