/*
 * Decides from the use case's tracking result what to do now and reschedules the live jobs through
 * LiveWorkerScheduler. A TrackingStart result starts daily work and schedules the end when
 * location is available. TrackingEnd stops live tracking and may schedule the next go-live.
 * InvalidAuthToken logs the user out, and Error asks WorkManager to retry. Any exception is logged
 * and ends the run as failed.
 */
package com.syleto.squirrel.base.live.jobs

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkerParameters
import timber.log.Timber
import app.interactor2.GetNextTrackingTimesUseCase
import app.interactor2.LogoutInteractor
import java.util.concurrent.TimeUnit
import location.availability.CheckLocationAvailability

/**
 * Needs four injected collaborators besides Context and WorkerParameters, so it must be built by a
 * WorkerFactory rather than WorkManager's default reflection.
 */
internal class NextLiveTimesWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val checkLocationAvailability: CheckLocationAvailability,
    private val liveWorkerScheduler: LiveWorkerScheduler,
    private val getNextLiveTimesUseCase: GetNextTrackingTimesUseCase,
    private val logoutInteractor: LogoutInteractor,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        return try {
            when (val result = getNextLiveTimesUseCase.execute()) {
                is GetNextTrackingTimesUseCase.TrackingResult.TrackingStart -> {
                    // When location services are off, nothing is scheduled, yet the run still
                    // succeeds, so WorkManager will not rerun this request.
                    if (checkLocationAvailability().isAvailable) {
                        Timber.d("\uD83D\uDCCD Device's location service is activated ⇒ Starting the location tracking service")
                        // For example, a millisecondsBeforeTrackingEnd of 3_600_000 gives the
                        // scheduler an end time one hour from now.
                        liveWorkerScheduler.startDailyWork()
                        liveWorkerScheduler.scheduleEndLive(result.millisecondsBeforeTrackingEnd)
                    } else {
                        Timber.d("\uD83D\uDCCD Device's location service is deactivated ⇒ Cannot start the location tracking service")
                    }
                    Result.success()
                }
                is GetNextTrackingTimesUseCase.TrackingResult.TrackingEnd -> {
                    liveWorkerScheduler.stopLive()
                    // When no start time is given, tracking is stopped and no go-live job is
                    // scheduled.
                    result.millisecondsBeforeTrackingStart?.let {
                        liveWorkerScheduler.scheduleGoLive(it)
                    }
                    Result.success()
                }
                GetNextTrackingTimesUseCase.TrackingResult.InvalidAuthToken -> {
                    // The logout outcome decides the result: a failed logout marks the work failed
                    // instead of retrying it.
                    when (logoutInteractor.invoke()) {
                        LogoutInteractor.Result.Failure -> {
                            Timber.i("\uD83D\uDCCD Cannot log out user after invalid auth token detection")
                            Result.failure()
                        }
                        LogoutInteractor.Result.Success -> {
                            Timber.i("\uD83D\uDCCD User has been successfully logged out")
                            Result.success()
                        }
                    }
                }
                GetNextTrackingTimesUseCase.TrackingResult.Error -> {
                    Timber.i("\uD83D\uDCCD Failed to get next live times, scheduling retry")
                    // Retry uses the request's backoff policy; these builders set none, so
                    // WorkManager's default applies.
                    Result.retry()
                }
            }
        } catch (throwable: Throwable) {
            // Thrown errors, including those from the scheduler or from logout, end as failure and
            // are never retried.
            Timber.e(throwable, "\uD83D\uDCCD NextLiveTimesWorker: Fail to check next live times")
            Result.failure()
        }
    }

    companion object {
        private val TAG: String = NextLiveTimesWorker::class.java.simpleName

        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .setRequiresCharging(false)
            .build()

        fun delayedRequest(initialDelayInMs: Long): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(NextLiveTimesWorker::class.java)
                .setConstraints(constraints)
                .addTag(TAG)
                .setInitialDelay(initialDelayInMs, TimeUnit.MILLISECONDS)
                .build()
        }

        fun expeditedRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(NextLiveTimesWorker::class.java)
                .setConstraints(constraints)
                .addTag(TAG)
                .run {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    } else this
                }
                .build()
        }
    }
}
