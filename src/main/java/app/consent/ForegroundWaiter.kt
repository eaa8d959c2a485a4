package app.consent

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * Utility object for managing foreground execution.
 */
object ForegroundWaiter {

    /**
     * Callback invoked when the app moves to the foreground.
     */
    fun interface ForegroundCallback {
        fun onForeground()
    }

    /**
     * Lifecycle callback listener that triggers when activity resumes.
     */
    class ForegroundListener(
        private val application: Application,
        private val callback: ForegroundCallback
    ) : Application.ActivityLifecycleCallbacks {

        override fun onActivityResumed(activity: Activity) {
            // Unregistered before the callback runs, so the callback fires only on the first
            // resume, even if it causes another resume itself.
            application.unregisterActivityLifecycleCallbacks(this)
            callback.onForeground()
        }

        /** @suppress */
        override fun onActivityPaused(activity: Activity) {}

        /** @suppress */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        /** @suppress */
        override fun onActivityStarted(activity: Activity) {}

        /** @suppress */
        override fun onActivityStopped(activity: Activity) {}

        /** @suppress */
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        /** @suppress */
        override fun onActivityDestroyed(activity: Activity) {}
    }

    private fun isAppInForeground(application: Application): Boolean {
        val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE)
        if (activityManager is ActivityManager) {
            // A null process list counts as background, so the caller registers a listener instead
            // of running the callback.
            val appProcessInfos = activityManager.runningAppProcesses ?: return false
            val packageName = application.packageName
            for (appProcessInfo in appProcessInfos) {
                // Only the process named exactly after the package counts, so processes with other
                // names never make this true.
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcessInfo.processName == packageName
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Waits for the application to move to the foreground and invokes the given callback.
     *
     * @param application The application instance.
     * @param callback The callback to be invoked when the app moves to the foreground.
     */
    fun waitForForeground(application: Application, callback: ForegroundCallback) {
        // When already in the foreground, the callback runs at once on the calling thread and no
        // listener is registered.
        if (isAppInForeground(application)) {
            callback.onForeground()
            return
        }
        application.registerActivityLifecycleCallbacks(ForegroundListener(application, callback))
    }
}
