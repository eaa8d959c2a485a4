/*
 * Reports to subclasses through onForegroundChanged each time the app as a whole moves between
 * foreground and background, using the process-wide lifecycle.
 */
package app.lifecycle

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Application that tells when the whole app comes to the foreground or leaves it.
 */
abstract class LifecycleApplication : Application() {

    abstract fun isDebugEnabled(): Boolean

    abstract fun isConfigurationInvalid(): Boolean

    /**
     * Gives the same answer as isDebugEnabled, for callers that use this name.
     */
    fun isDebugBuild(): Boolean = isDebugEnabled()

    protected abstract fun onForegroundChanged(isForeground: Boolean)

    override fun onCreate() {
        super.onCreate()
        // ProcessLifecycleOwner sends onStart when the first activity starts and sends onStop a
        // short delay after the last one stops, so a configuration change does not report
        // background.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) = onForegroundChanged(true)

            override fun onStop(owner: LifecycleOwner) = onForegroundChanged(false)
        })
    }
}
