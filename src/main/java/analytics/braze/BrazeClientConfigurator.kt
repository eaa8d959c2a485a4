/*
 * Switches Braze tracking on and off and holds back user and push token updates until it is on.
 * enable() turns the SDK on, registers the activity lifecycle callbacks and then publishes the
 * client into a state flow. disable() undoes each step and clears the flow. setUserId and
 * setPushToken launch on the tracker scope and wait for a non-null client, so calls made before
 * enable() run once it happens.
 */
package analytics.braze

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2

class BrazeClientConfigurator(
    private val trackerCoroutineScope: CoroutineScope,
    private val application: Application,
    private val brazeClient: BrazeClient,
    private val brazeActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks
) {
    /**
     * Holds the client while tracking is on and null while it is off; the launched blocks suspend
     * on this flow.
     */
    private val brazeClientState = MutableStateFlow<BrazeClient?>(null)

    // Runs the block once for the Braze client as soon as tracking is enabled
    private fun onBrazeClientEnabled(block: (BrazeClient) -> Unit) {
        // A block requested while tracking is disabled waits for the next enable() and
        // runs only once.
        trackerCoroutineScope.launch { block(brazeClientState.filterNotNull().first()) }
    }

    fun setUserId(userId: String) = onBrazeClientEnabled { brazeClient ->
        Logger2.log("📈 [BRAZE] Change user: %s", userId)
        brazeClient.changeUser(userId)
    }

    fun disable() {
        Logger2.log("📈 [BRAZE] Disable tracking")
        brazeClient.disableSdk(application)
        application.unregisterActivityLifecycleCallbacks(
            brazeActivityLifecycleCallbacks
        )
        // Cleared last, after the SDK and callbacks are off, so blocks launched from now on wait
        // for the next enable().
        brazeClientState.update { null }
    }

    fun enable() {
        Logger2.log("📈 [BRAZE] Enable tracking")
        brazeClient.enableSdk(application)
        application.registerActivityLifecycleCallbacks(
            brazeActivityLifecycleCallbacks
        )
        // Set last, so waiting blocks resume only after the SDK is on and the callbacks are
        // registered.
        brazeClientState.update { brazeClient }
    }

    fun setPushToken(pushToken: String) = onBrazeClientEnabled { brazeClient ->
        Logger2.log("📈 [BRAZE] Register push notifications token: %s", pushToken)
        brazeClient.registerPushToken(pushToken)
    }
}
