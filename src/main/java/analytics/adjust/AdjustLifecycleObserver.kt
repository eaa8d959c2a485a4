/*
 * Forwards only activity resume and pause to the Adjust client, and the other callbacks do
 * nothing. The configurator registers this observer while tracking is enabled and removes it when
 * tracking is disabled, so these calls reach the SDK only during that window.
 */
package analytics.adjust

import android.app.Activity
import android.app.Application
import android.os.Bundle

class AdjustLifecycleObserver(
    private val adjustClient: AdjustClient
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // no-op
    }

    override fun onActivityStarted(activity: Activity) {
        // no-op
    }

    override fun onActivityResumed(activity: Activity) {
        adjustClient.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        adjustClient.onPause()
    }

    override fun onActivityStopped(activity: Activity) {
        // no-op
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // no-op
    }

}
