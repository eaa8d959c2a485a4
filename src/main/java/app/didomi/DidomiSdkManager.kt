/*
 * Wraps the Didomi SDK lifecycle for the app: startup with the API key, UI setup on an activity,
 * opening the preferences screen, and reset. Each call gets the instance from the provider.
 */
package app.didomi

import android.app.Application
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import javax.inject.Provider
import app.tracking.UpdateTrackerStatusInteractor
import logging.Logger

class DidomiSdkManager(
    private val didomiApiKey: String,
    private val didomiProvider: Provider<Didomi>,
    private val didomiEventListener: DidomiEventTracker,
    private val updateTrackerStatusInteractor: UpdateTrackerStatusInteractor
) {

    /**
     * Any Throwable thrown by the SDK calls is logged and swallowed, so a failed start does not
     * crash the caller.
     */
    fun initialize(application: Application) {
        try {
            didomiProvider.get().initialize(application, DidomiInitializeParameters(didomiApiKey))
            // The listener is added only after initialize returns without throwing.
            didomiProvider.get().addEventListener(didomiEventListener)
            // Refreshes tracker status once the SDK reports ready.
            didomiProvider.get().onReady {
                updateTrackerStatusInteractor.invoke()
            }
        } catch (throwable: Throwable) {
            Logger.error(throwable, "Error while initializing the Didomi SDK")
        }
    }

    fun setupUi(activity: FragmentActivity) {
        didomiProvider.get().setupUI(activity)
    }

    fun openPreferences(activity: FragmentActivity) {
        // Showing is deferred until ready, so it is safe to call right after initialize.
        didomiProvider.get().onReady {
            showPreferences(activity)
        }
    }

    private fun showPreferences(activity: FragmentActivity) {
        didomiProvider.get().showPreferences(activity, "purposes")
    }

    fun reset() {
        didomiProvider.get().reset()
    }
}
