package testsupport

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, 50 ms of its clock at a time (the app's calls end on io threads), until [value] gives something; fails after 30 s. */
fun <T : Any> awaitMain(what: String = "the screen", value: () -> T?): T {
    val deadline = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        value()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/** Runs the main looper until [condition] holds; fails after 30 s. */
fun waitUntil(condition: () -> Boolean) {
    awaitMain { true.takeIf { condition() } }
}

/** Runs [block] on an io thread while the main looper runs, and gives its result; fails after 30 s. */
fun <T> whileMainLooperRuns(block: suspend () -> T): T {
    val call = CoroutineScope(Dispatchers.IO).async { block() }
    waitUntil { call.isCompleted }
    return runBlocking { call.await() }
}
