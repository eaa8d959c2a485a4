package testsupport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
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

/** Sets up the declared activity that [intent] resolves to, as the system starts it. */
fun startResolved(intent: Intent): Activity {
    val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.name
    return Robolectric.buildActivity(Class.forName(target).asSubclass(Activity::class.java), intent).setup().get()
}
