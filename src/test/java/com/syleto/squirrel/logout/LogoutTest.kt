/*
 * Covers two logout paths against BackendRule's server. A vehicle summary opened with a token for
 * an unknown uuid must start LogoutActivity. LogoutActivity must then empty the stored token,
 * reset Didomi consent and start StartActivity. A home screen whose saved token expired long ago
 * and cannot be renewed must also start LogoutActivity. Both tests pause the Choreographer before
 * building screens and poll with waitUntil, because the redirects follow backend calls.
 */
package com.syleto.squirrel.logout

import android.app.Application
import android.content.Context
import analytics.tracking.AnalyticsTracker
import app.analytics.AnalyticsReporter
import app.lifecycle.ContextAppEnvironment
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.StartActivity
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryActivity
import io.didomi.sdk.Didomi
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import io.didomi.sdk.DidomiInitializeParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import session.SessionManager
import testsupport.ShadowFirebaseApp
import vehicle.VehicleSummaryContract
import testsupport.waitUntil

/** A screen whose session the backend refuses (or cannot renew) logs the user out: the session is cleared, consent reset, back to the start. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class LogoutTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aRefusedSessionLogsOutAndResetsConsent() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
        // A valid fresh token paired with a uuid the backend does not know, so the summary's
        // request is refused.
        prefs.edit().putString("current_user_uuid_key", "gone").putString("user_token_key", backend.server.state.newToken()).commit()
        // Consent is initialized and fully granted first, so an empty set of enabled purposes at
        // the end shows that logout reset it.
        Didomi.getInstance().initialize(app as Application, DidomiInitializeParameters("key"))
        Didomi.getInstance().setUserAgreeToAll()

        val summary = Robolectric.buildActivity(VehicleSummaryActivity::class.java, VehicleSummaryContract().createIntent(app, Unit)).setup().get()
        // Peeking waits for a started activity without consuming it, so nextStartedActivity below
        // still returns it.
        waitUntil { shadowOf(summary).peekNextStartedActivity() != null }
        val logoutIntent = shadowOf(summary).nextStartedActivity
        assertEquals(LogoutActivity::class.java.name, logoutIntent.component?.className)

        // With the Choreographer paused, frame callbacks do not run by themselves while the test
        // polls.
        ShadowChoreographer.setPaused(true)
        val logout = Robolectric.buildActivity(LogoutActivity::class.java, logoutIntent).setup().get()
        waitUntil { shadowOf(logout).peekNextStartedActivity() != null }
        assertEquals(StartActivity::class.java.name, shadowOf(logout).nextStartedActivity.component?.className)
        // The token key must read back as an empty string; if it had been removed, the null
        // default would come back and the check would fail.
        assertEquals("", prefs.getString("user_token_key", null))
        assertTrue(Didomi.getInstance().userStatus.purposes.global.enabled.isEmpty())
    }

    @Test
    fun aSessionThatCannotBeRenewedSendsTheHomesUserToLogOut() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.server.state.signIn("+33612345678")
        // Base64url without padding, the encoding used for the header and payload segments of a
        // JSON Web Token.
        fun part(json: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
        SessionManager(
            ContextAppEnvironment(app), app.getSharedPreferences("global_shared_preferences", 0),
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
        ).apply { setPhoneNumberToken("unknown-phone-token") }.saveUser(user.uuid, part("{\"alg\":\"none\"}") + "." + part("{\"exp\":1000}") + ".x")
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        waitUntil { shadowOf(home).peekNextStartedActivity()?.component?.className == LogoutActivity::class.java.name }
    }
}
