/*
 * Subclasses register as activity lifecycle callbacks and override the two open hooks. Only start
 * and stop events move the shared counter, and every other callback is empty.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/*
 Counts started activities to notify when the app enters or leaves the foreground.
 */
abstract class ForegroundTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities started but not yet stopped; it begins at zero.
     */
    private var activityCount = 0

    open fun onFirstActivityStarted(activity: Activity) {
    }

    open fun onLastActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        // The post-increment tests the old value, so only the 0 to 1 step fires the hook; a second
        // activity going from 1 to 2 does not.
        if (this.activityCount++ == 0) {
            this.onFirstActivityStarted(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The pre-decrement tests the new value, so the hook fires when the count drops from 1 to
        // 0.
        if (--this.activityCount == 0) {
            this.onLastActivityStopped(activity)
        }
    }
}
