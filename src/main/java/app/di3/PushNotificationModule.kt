/*
 * Builds the push-notification objects: the SquirrelPushManager and its notification factory, an
 * intent that opens the bottom-bar screen, and an event source that turns the manager's Rx result
 * updates into a flow of PushNotificationEvent. It also builds WorkManager factories for
 * acknowledging a received push and for registering the push token. These factories build their
 * repositories over TalveNorNetwork for the worker's context each time a worker is created.
 */
package app.di3

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import app.analytics.AnalyticsReporter
import analytics.braze.BrazeClientConfigurator
import analytics.braze.BrazeClientFactory
import android.app.Application
import app.push.PushNotificationRepositoryImpl
import app.push.PushNotificationsTokenRepositoryImpl
import app.push.interactor.AcknowledgePushNotificationUseCase
import app.push.interactor.RegisterPushNotificationsTokenUseCase
import app.push2.PushApiFactory
import app.network3.PushNotificationEvent
import app.network3.PushNotificationEventSource
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.android.push.presentation.workers.AcknowledgePushNotificationWorker
import com.syleto.squirrel.android.push.presentation.workers.PushWorkScheduler
import com.syleto.squirrel.android.push.presentation.workers.RegisterPushNotificationsTokenWorker
import com.braze.Braze
import com.google.firebase.messaging.FirebaseMessaging
import com.syleto.squirrel.common.pushnotification.PushNotificationChatMessageState
import com.syleto.squirrel.common.pushnotification.PushNotificationFactory
import com.syleto.squirrel.common.pushnotification.SquirrelPushManager
import com.syleto.squirrel.common.viewmodel.DataUpdate
import com.google.gson.Gson
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import javax.inject.Provider

object PushNotificationModule {

    /**
     * registerForNotificationResultUpdates is called once per call of this function, but the
     * returned Rx source is subscribed only when the flow is collected. Each DataUpdate's
     * updatedObject, whatever its type, becomes the event payload.
     */
    private fun registerNotificationResultFlow(
        manager: SquirrelPushManager
    ): Flow<PushNotificationEvent> {
        return manager.registerForNotificationResultUpdates()
            .asFlow()
            .map { it: DataUpdate<*> -> PushNotificationEvent(it.updatedObject) }
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses an existing BottomBarActivity. The activities
     * above it are removed, and the intent goes to its onNewIntent instead of creating a new
     * instance.
     */
    fun createBottomBarIntent(context: Context): Intent {
        return Intent(context, BottomBarActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    fun providePushNotificationEventListener(
        pushManager: SquirrelPushManager
    ): PushNotificationEventSource {
        // The lambda defers creating the flow, so each request to the event source calls
        // registerNotificationResultFlow again and gets a flow of its own.
        return PushNotificationEventSource { registerNotificationResultFlow(pushManager) }
    }

    fun createPushNotificationFactory(
        intent: Intent,
        pushNotificationState: PushNotificationChatMessageState
    ): PushNotificationFactory {
        return PushNotificationFactory(intent, pushNotificationState)
    }

    fun providePushManager(
        context: Context,
        pushNotificationsWorkerManager: PushWorkScheduler,
        gson: Gson,
        eventTrackerManager: AnalyticsReporter,
        pushNotificationFactory: PushNotificationFactory): SquirrelPushManager {
        return SquirrelPushManager(
            context,
            pushNotificationsWorkerManager,
            gson,
            eventTrackerManager,
            pushNotificationFactory
        )
    }

    /**
     * [workers] and the push workers the app's WorkManager creates, over the app's network stack: the
     * reception acknowledgement that [PushWorkScheduler.scheduleAcknowledgement] enqueues and the token
     * registration of [PushWorkScheduler.scheduleTokenRegistration] (the Braze configurator as
     * SessionInitializer's).
     */
    @JvmStatic
    fun withPushWorkers(
        workers: Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>>
    ): Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>> = workers + mapOf(
        AcknowledgePushNotificationWorker::class.java.name to Provider {
            // WorkManager calls this once per worker instance. The network lookup, a new push API
            // from its Retrofit and the repository over its call handler are all created at that
            // point.
            WorkerAssistedFactory { context, params ->
                val network = TalveNorNetwork.get(context)
                AcknowledgePushNotificationWorker(
                    context, params, NotificationManagerCompat.from(context),
                    AcknowledgePushNotificationUseCase(
                        PushNotificationRepositoryImpl(network.talveNorApiCallHandler, PushApiFactory.create(network.retrofit))
                    ),
                )
            }
        },
        RegisterPushNotificationsTokenWorker::class.java.name to Provider {
            WorkerAssistedFactory { context, params ->
                val network = TalveNorNetwork.get(context)
                // The application context of a running app is its Application object, so this cast
                // holds, and the Braze instance and configurator below are built on it.
                val application = context.applicationContext as Application
                // A new MainScope is created for each worker's Braze configurator, so that
                // configurator's coroutines run on the main dispatcher.
                RegisterPushNotificationsTokenWorker(
                    context, params, FirebaseMessaging.getInstance(),
                    RegisterPushNotificationsTokenUseCase(
                        PushNotificationsTokenRepositoryImpl(network.talveNorApiCallHandler, PushApiFactory.create(network.retrofit))
                    ),
                    BrazeClientConfigurator(MainScope(), application,
                        BrazeClientFactory.createBrazeClient(Braze.getInstance(application)), BrazeClientFactory.createLifecycleCallbacks()),
                )
            }
        },
    )
}
