/*
 * Runs submitted tasks on one shared thread pool that is built the first time execute is called;
 * waiting tasks queue without limit.
 */
package app.consent

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object BackgroundExecutor {

    private val executor = lazy {
        ThreadPoolExecutor(
            1,
            2,
            30,
            TimeUnit.MINUTES,
            LinkedBlockingQueue()
        )
    }

    fun execute(runnable: Runnable) {
        executor.value.execute(runnable)
    }
}
