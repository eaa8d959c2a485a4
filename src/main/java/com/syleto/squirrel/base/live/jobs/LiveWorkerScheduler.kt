/*
 * Enqueues and cancels the WorkManager jobs that drive live mode. Each job uses a fixed unique
 * work name, so a new request for that name either replaces the queued job or, for go-live, is
 * dropped while one exists. startDailyWork starts go-live at once and queues next-live-times and
 * last-location five minutes out. startLive reruns next-live-times immediately, and stopLive
 * queues end-live and then cancels the other three names.
 */
package com.syleto.squirrel.base.live.jobs

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import javax.inject.Provider
import logging.Logger
import kotlin.time.Duration.Companion.minutes

class LiveWorkerScheduler(
    private val workManagerProvider: Provider<WorkManager>
) {
    fun startLive() {
        startNextLiveTimesImmediately()
    }

    fun stopLive() {
        // End-live is enqueued first and its name is left out of cancelLiveWorkers, so the request
        // just queued survives the cancellation of the other three jobs.
        startEndLiveImmediately()
        cancelLiveWorkers()
    }

    private fun startNextLiveTimesImmediately() {
        Logger.debug("📍 LiveWorkerScheduler: start NextLiveTimesWorker immediately")
        // REPLACE cancels any next-live-times work still pending or running, so repeated startLive
        // calls leave a single fresh run.
        workManagerProvider.get().enqueueUniqueWork(
            DAILY_WORKER_NEXT_LIVE_TIME_NAME,
            ExistingWorkPolicy.REPLACE,
            NextLiveTimesWorker.expeditedRequest()
        )
    }

    private fun scheduleNextLiveTimes(initialTimeMillis: Long) {
        Logger.debug("📍 LiveWorkerScheduler: schedule NextLiveTimesWorker in $initialTimeMillis millis")

        workManagerProvider.get().enqueueUniqueWork(
            DAILY_WORKER_NEXT_LIVE_TIME_NAME,
            ExistingWorkPolicy.REPLACE,
            NextLiveTimesWorker.delayedRequest(initialTimeMillis)
        )
    }

    private fun startEndLiveImmediately() {
        Logger.debug("📍 LiveWorkerScheduler: start EndLiveWorker immediately")
        workManagerProvider.get().enqueueUniqueWork(
            DAILY_WORKER_END_LIVE_NAME,
            ExistingWorkPolicy.REPLACE,
            EndLiveWorker.expeditedRequest()
        )
    }

    fun scheduleEndLive(initialDelayMillis: Long) {
        Logger.debug("📍 LiveWorkerScheduler: schedule EndLiveWorker in $initialDelayMillis millis")

        workManagerProvider.get().enqueueUniqueWork(
            DAILY_WORKER_END_LIVE_NAME,
            ExistingWorkPolicy.REPLACE,
            EndLiveWorker.delayedRequest(initialDelayMillis)
        )
    }

    private fun startGoLiveImmediately() {
        Logger.debug("📍 LiveWorkerScheduler: start GoLiveWorker immediately")

        workManagerProvider.get().enqueueUniqueWork(
            DAILY_WORKER_GO_LIVE_NAME,
            // Don't cancel Go live worker which can be active
            ExistingWorkPolicy.KEEP,
            GoLiveWorker.expeditedRequest()
        )
    }

    /**
     * The value is passed unchanged to GoLiveWorker.delayedRequest.
     */
    fun scheduleGoLive(nextStartElapsedTimeMillis: Long) {
        Logger.debug("📍 LiveWorkerScheduler: schedule GoLiveWorker in $nextStartElapsedTimeMillis millis")

        // Because of KEEP, if go-live work is still queued or running under this name, the new
        // delay is discarded rather than applied.
        workManagerProvider.get().enqueueUniqueWork(
            DAILY_WORKER_GO_LIVE_NAME,
            // Don't cancel Go live worker which can be active
            ExistingWorkPolicy.KEEP,
            GoLiveWorker.delayedRequest(nextStartElapsedTimeMillis)
        )
    }

    private fun scheduleLastLocation(initialTimeMillis: Long) {
        Logger.debug("📍 LiveWorkerScheduler: schedule RequestLastLocationWorker in $initialTimeMillis millis")

        workManagerProvider.get().enqueueUniqueWork(
            DAILY_WORKER_LAST_LOCATION_NAME,
            ExistingWorkPolicy.REPLACE,
            RequestLastLocationWorker.buildRequest(initialTimeMillis)
        )
    }

    /**
     * 5.minutes.inWholeMilliseconds is 300000, so both follow-up jobs become eligible five minutes
     * after this call, while go-live runs now unless one already exists.
     */
    fun startDailyWork() {
        startGoLiveImmediately()
        // schedule next live times in 5 min
        scheduleNextLiveTimes(5.minutes.inWholeMilliseconds)
        // request last location in 5 min
        scheduleLastLocation(5.minutes.inWholeMilliseconds)
    }

    private fun cancelLiveWorkers() {
        Logger.debug("📍 LiveWorkerScheduler: cancel live workers")
        with(workManagerProvider.get()) {
            cancelUniqueWork(DAILY_WORKER_LAST_LOCATION_NAME)
            cancelUniqueWork(DAILY_WORKER_NEXT_LIVE_TIME_NAME)
            cancelUniqueWork(DAILY_WORKER_GO_LIVE_NAME)
        }
    }

    /**
     * These unique names are shared by the schedule and cancel paths, and a cancel reaches a job
     * only if it uses the same string as the request.
     */
    companion object {
        private const val DAILY_WORKER_NEXT_LIVE_TIME_NAME = "daily.worker.next_live_times"
        private const val DAILY_WORKER_END_LIVE_NAME = "daily.worker.end_live"
        private const val DAILY_WORKER_GO_LIVE_NAME = "daily.worker.go_live"
        private const val DAILY_WORKER_LAST_LOCATION_NAME = "daily.worker.last_location"
    }
}
