/*
 * Runs LiveWorkerScheduler against a WorkManager built for this test. Its worker factory creates
 * the three live workers around a location callback object that records each call in order.
 * startDailyWork must run the go-live work to success and leave the next-live-times and
 * last-location works queued. stopLive must run the end-live work and cancel those two. The state
 * helper polls WorkManager and, between reads, marks the network available and idles the main
 * looper so that work waiting for a network can start.
 */
package com.syleto.squirrel.base.live.jobs

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import live.location.LocationCallbacks
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.inject.Provider

/**
 * The live scheduler over a real WorkManager: which live workers it queues, runs and cancels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveWorkerSchedulerTest {
    /**
     * A thread-safe list, because workers append to it on the executor thread while the test reads
     * it on its own thread.
     */
    private val calls = CopyOnWriteArrayList<String>()
    /**
     * Each callback appends a fixed label. The test compares the whole list in order, so any extra
     * or repeated call fails it.
     */
    private val liveService = object : LocationCallbacks {
        override fun onStart() { calls += "stop live service" }
        override fun onStop() { calls += "go live" }
        override fun onRetry() { calls += "last location" }
    }
    private lateinit var workManager: WorkManager

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // One single-thread executor serves as both the work executor and the task executor, so
        // workers and WorkManager's own tasks run one at a time on the same thread.
        val executor = Executors.newSingleThreadExecutor()
        // A WorkManager of this test's own, with the worker factory the app's graph gives.
        val configuration = Configuration.Builder()
                .setExecutor(executor)
                .setTaskExecutor(executor)
                .setWorkerFactory(object : WorkerFactory() {
                    // Only the three live worker classes are built here, each given liveService.
                    // Any other class name gets null from this factory.
                    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
                        when (workerClassName) {
                            GoLiveWorker::class.java.name -> GoLiveWorker(appContext, workerParameters, liveService)
                            EndLiveWorker::class.java.name -> EndLiveWorker(appContext, workerParameters, liveService)
                            RequestLastLocationWorker::class.java.name -> RequestLastLocationWorker(appContext, workerParameters, liveService)
                            else -> null
                        }
                })
                .build()
        // Constructed directly and kept in the field, then handed to the scheduler through a
        // Provider in the test.
        workManager = WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(executor))
    }

    /** Tells the network callbacks WorkManager registered that a validated network is up. */
    private fun deviceIsOnline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // With no active network there is nothing to report, so the helper returns without doing
        // anything.
        val network = connectivity.activeNetwork ?: return
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        }
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        // Each registered callback is told the network is available and then given the new
        // capabilities, in that order.
        shadowOf(connectivity).networkCallbacks.forEach {
            it.onAvailable(network)
            it.onCapabilitiesChanged(network, capabilities)
        }
    }

    /**
     * Returns the state of the newest work under the unique name once it settles. After 50 tries
     * it returns whatever state remains, or null if no work exists.
     */
    private fun state(name: String): WorkInfo.State? {
        repeat(50) {
            val info = workManager.getWorkInfosForUniqueWork(name).get().lastOrNull()
            // && binds tighter than ||, so RUNNING never settles, and ENQUEUED settles every name
            // except go_live and end_live. For example, next_live_times returns as soon as it is
            // ENQUEUED, while go_live keeps polling until it succeeds or fails.
            if (info != null && info.state != WorkInfo.State.RUNNING && (info.state != WorkInfo.State.ENQUEUED || name != "daily.worker.go_live" && name != "daily.worker.end_live")) return info.state
            deviceIsOnline()
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            // 50 rounds with a 100 ms sleep each give at least about 5 s before the final read.
            Thread.sleep(100)
        }
        // After the last round the state is returned as it is, even if unsettled, so the caller's
        // assertion reports it.
        return workManager.getWorkInfosForUniqueWork(name).get().lastOrNull()?.state
    }

    @Test
    fun dailyWorkGoesLiveNowAndStopLiveEndsItAndCancelsTheRest() {
        // The Provider lambda hands the scheduler the WorkManager built in setUp.
        val scheduler = LiveWorkerScheduler(Provider { workManager })

        scheduler.startDailyWork()

        assertEquals(WorkInfo.State.SUCCEEDED, state("daily.worker.go_live"))
        assertEquals(WorkInfo.State.ENQUEUED, state("daily.worker.next_live_times"))
        assertEquals(WorkInfo.State.ENQUEUED, state("daily.worker.last_location"))
        // Checked after the states, since go_live having succeeded means its worker has already
        // appended its entry.
        assertEquals(listOf("go live"), calls)

        scheduler.stopLive()

        assertEquals(WorkInfo.State.SUCCEEDED, state("daily.worker.end_live"))
        assertEquals(WorkInfo.State.CANCELLED, state("daily.worker.next_live_times"))
        assertEquals(WorkInfo.State.CANCELLED, state("daily.worker.last_location"))
        // Ending live adds exactly one entry after the first, and the cancelled works add none.
        assertEquals(listOf("go live", "stop live service"), calls)
    }
}
