package work.scheduling

import androidx.work.impl.A_2
import androidx.work.impl.N_2
import androidx.work.z_2
import java.util.concurrent.TimeUnit

/**
 * By default a token times out 90 minutes after schedule.
 */
class TimeoutScheduler @JvmOverloads constructor(
    private val runnableScheduler: z_2,
    private val launcher: N_2,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90)
) {

    private val lock = Any()
    private val pendingRunnables = mutableMapOf<A_2, Runnable>()

    fun schedule(token: A_2) {
        val runnable = Runnable {
            launcher.d(token, STOP_REASON_TIMEOUT)
        }.also { synchronized(lock) { pendingRunnables.put(token, it) } }

        runnableScheduler.b(timeoutMs, runnable)
    }

    fun cancel(token: A_2) {
        // Removal under the lock hands the runnable to only one caller. An unknown token is
        // ignored.
        val runnable = synchronized(lock) {
            pendingRunnables.remove(token)
        }
        if (runnable != null) {
            runnableScheduler.a(runnable)
        }
    }

    companion object {
        private const val STOP_REASON_TIMEOUT = 3
    }
}
