package testsupport

import android.Manifest
import android.content.Context
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import org.junit.rules.ExternalResource

/**
 * Starts the backend stand-in on a free localhost port and points the app's server endpoint
 * setting at it, before the application under test reads it.
 */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer().start()
        pointAppAt(server.baseUrl)
        // The device has granted notifications: the home asks for them first otherwise.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    // The app's crash reporter ends the JVM on a late exception of a call the test left in flight.
    override fun after() {
        server.stop()
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    companion object {
        fun pointAppAt(baseUrl: String) {
            RuntimeEnvironment.getApplication()
                .getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
                .edit().putString("pref_weekly_server_endpoint_key", baseUrl).commit()
        }
    }
}
