/*
 * Checks that the benefits list, given a stored session the backend cannot accept, hands off to
 * the logout screen. The session is written straight into shared preferences through
 * SessionManager before the list starts, with no sign-in through the backend rule.
 */
package com.syleto.squirrel.android.benefits.presentation.list.ui

import analytics.tracking.AnalyticsTracker
import app.analytics.AnalyticsReporter
import app.lifecycle.ContextAppEnvironment
import app.navigation.benefits.BenefitsNavigationContract
import backend.BackendState
import com.syleto.squirrel.logout.LogoutActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionManager
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.startResolved

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class])
class BenefitsSessionEndedTest {
    @get:Rule val backend = BackendRule()

    // A session the backend no longer knows (its benefits call is refused and cannot be refreshed) makes the list
    // leave for the logout screen.
    @Test
    fun anUnknownSessionSendsTheListToLogout() {
        val app = RuntimeEnvironment.getApplication()
        // The token comes from a fresh BackendState, not the rule's server state, so the server
        // the app talks to never issued it.
        SessionManager(
            ContextAppEnvironment(app), app.getSharedPreferences("global_shared_preferences", 0),
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
        ).saveUser("gone-user", BackendState().newToken())

        // The intent is built by the navigation contract; startResolved then finds and starts the
        // activity for it.
        val intent = BenefitsNavigationContract().createIntent(app, Unit)
        val screen = startResolved(intent)

        // The list's next started intent must name the logout screen by class name.
        assertEquals(LogoutActivity::class.java.name, awaitStartedActivity(screen).component?.className)
    }
}
