/*
 * Runs a one-time background job that collects the repository's experimental planning flow once,
 * logging each emitted result and timing the fetch with a performance trace. The companion builds
 * the request with a connected-network constraint and tags it with the class name, which work_name
 * also returns, so callers can look the work up by that tag.
 */
package com.syleto.squirrel.android.planning.presentation.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import logging.Logger
import repository.PlanningRepository

@Suppress("UnusedPrivateProperty")
class GetExperimentalPlanningWorker(
    private val appContext: Context,
    workerParameters: WorkerParameters,
    private val planningRepository: PlanningRepository,
    private val planningDataFetchTrace: Trace
) : CoroutineWorker(
    appContext = appContext,
    params = workerParameters
) {

    /**
     * Repository errors are logged and swallowed by catch, so this returns success even when the
     * fetch fails; the trace starts in onStart and stops in onCompletion, whether the flow ends
     * normally, after a caught error or by cancellation.
     */
    override suspend fun doWork(): Result {
        planningRepository.getExperimentalPlanning()
            .onStart {
                Logger.log("📅 Fetching the authenticated user's experimental planning...")
                planningDataFetchTrace.start()
            }
            .catch { exception ->
                exception.also { Logger.logError(it, "📅 Digesting error raised while fetching the authenticated user's experimental planning") }
            }.onEach { result ->
                Logger.log("📅 Experimental planning fetch result: %s", result)
            }.onCompletion { cause ->
                planningDataFetchTrace.stop()
            }.collect()

        return Result.success()
    }

    companion object {

        /**
         * Battery and charging are explicitly not required, so only a connected network gates the
         * run.
         */
        private val WORK_CONSTRAINTS = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .setRequiresCharging(false)
            .build()

        private val WORKER_NAME = GetExperimentalPlanningWorker::class.java.name

        fun buildWorkRequest(): OneTimeWorkRequest = OneTimeWorkRequest.Builder(GetExperimentalPlanningWorker::class.java)
            .setConstraints(WORK_CONSTRAINTS)
            .addTag(work_name)
            .build()

        val work_name: String
            get() {
                return WORKER_NAME
            }
    }
}
