/*
 * Helpers that let Robolectric tests run WorkManager work. appWorkManager builds a WorkManager
 * that runs all its tasks on one background thread with the application's worker factory, and
 * installs it as the process-wide instance. connectNetwork then reports a validated internet
 * network to the connectivity callbacks registered at that moment, such as WorkManager's network
 * constraint; callbacks registered afterwards do not get these calls.
 */
package testsupport

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.syleto.squirrel.MainApp
import java.util.concurrent.Executors
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A WorkManager on one background thread with the app's own worker factory; WorkManager.getInstance answers it too. */
fun appWorkManager(): WorkManager {
    val app = RuntimeEnvironment.getApplication()
    // One thread serves as both executor and task executor, so work and WorkManager's internal
    // tasks run one at a time, in order.
    val executor = Executors.newSingleThreadExecutor()
    // The cast needs the test's application to be MainApp; a test configured with a plain
    // Application fails here with a ClassCastException.
    val configuration = Configuration.Builder().setExecutor(executor).setTaskExecutor(executor)
        .setWorkerFactory((app as MainApp).workManagerConfiguration.workerFactory).build()
    // Each call builds a new instance and replaces the delegate installed by the previous call.
    return WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(executor)).also { WorkManagerImpl.setDelegate(it) }
}

/** Tells the network callbacks registered so far (WorkManager's network constraint) that a validated network is up. */
fun connectNetwork() {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    // When the shadow has no active network, nothing is reported and the call has no effect.
    val network = connectivity.activeNetwork ?: return
    // Both capabilities are set, so the network counts as both connected to the internet and
    // validated.
    val capabilities = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    // Storing the capabilities on the shadow means later capability queries for this network agree
    // with what the callbacks are told.
    shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
    // Each callback gets onAvailable first and then the capabilities.
    shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network); it.onCapabilitiesChanged(network, capabilities) }
}
