package testsupport

import analytics.tracking.AnalyticsTracker
import android.Manifest
import android.content.Context
import app.analytics.AnalyticsReporter
import app.lifecycle.ContextAppEnvironment
import backend.BackendState
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import session.SessionManager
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
        // The user has answered the app rating: the home asks for it first otherwise.
        RuntimeEnvironment.getApplication().getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("pref_show_app_ratings_dialog", false).commit()
    }

    /**
     * Signs [phone] in at the stand-in and saves that session as the app's own, as the sign-in screens do;
     * with a [phoneToken] the stand-in knows, as the session keeps to renew the user token.
     */
    fun signIn(phone: String = "+33612345678", phoneToken: String? = null): BackendState.User {
        val app = RuntimeEnvironment.getApplication()
        val user = server.state.signIn(phone)
        val session = SessionManager(ContextAppEnvironment(app), app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE),
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())))
        session.saveUser(user.uuid, user.token)
        if (phoneToken != null) {
            server.state.collection("phone_number_tokens")[phoneToken] = JsonObject().apply { addProperty("phone", phone) }
            session.setPhoneNumberToken(phoneToken)
        }
        return user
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
