/*
 * Stops a piece of work with the timeout reason if its token is not cancelled within timeoutMs, 90
 * minutes by default. schedule registers one delayed stop for each token, and cancel removes that
 * stop and unschedules it.
 */
package work.scheduling

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

class TimeoutScheduler @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90)
) {

    private val lock = Any()
    /**
     * Guarded by lock. A second schedule for the same token replaces the entry, and the earlier
     * runnable stays scheduled.
     */
    private val pendingRunnables = mutableMapOf<StartStopToken, Runnable>()

    fun schedule(token: StartStopToken) {
        val runnable = Runnable {
            launcher.stopWorkWithReason(token, STOP_REASON_TIMEOUT)
        }.also { synchronized(lock) { pendingRunnables.put(token, it) } }

        runnableScheduler.scheduleWithDelay(timeoutMs, runnable)
    }

    fun cancel(token: StartStopToken) {
        val runnable = synchronized(lock) {
            pendingRunnables.remove(token)
        }
        // Null when the token was never scheduled or was already cancelled, and then nothing is
        // unscheduled.
        if (runnable != null) {
            runnableScheduler.cancel(runnable)
        }
    }

    companion object {
        private const val STOP_REASON_TIMEOUT = 3
    }
}
