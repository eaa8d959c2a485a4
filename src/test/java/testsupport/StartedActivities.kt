package testsupport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Waits (advancing the main looper; replies come on io threads) for the next activity [activity] starts. */
fun awaitStartedActivity(activity: Activity): Intent {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        shadowOf(activity).nextStartedActivity?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("no activity started")
}
