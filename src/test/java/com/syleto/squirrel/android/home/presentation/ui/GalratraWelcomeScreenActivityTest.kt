/*
 * Checks that the Galratra welcome screen, opened through its contract with a sign-up link, tells
 * the backend the migration was acknowledged and then hands over to the home screen when closed.
 * The test signs a user in through the backend rule and builds the contract's intent. It confirms
 * that the package manager resolves the intent to the welcome activity. It then taps the action
 * button once it is enabled and waits for the activity to finish. Only after that does it inspect
 * the requests the backend received and the user's profile.
 */
package com.syleto.squirrel.android.home.presentation.ui

import com.google.android.material.button.MaterialButton
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.R
import java.net.URI
import navigation2.GalratraWelcomeContract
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
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class GalratraWelcomeScreenActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun closingTheWelcomeAcknowledgesTheMigrationWithItsLinkAndOpensTheHome() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        val link = URI.create("https://example.org/galratra_sign_up?first_name=Ada")
        // The link carries a query parameter, and the acknowledgement below must echo the whole
        // link, query included, as origin_uri.
        val intent = GalratraWelcomeContract().createIntent(app, GalratraWelcomeContract.Input(link, true))
        assertEquals(GalratraWelcomeScreenActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(GalratraWelcomeScreenActivity::class.java, intent).setup().get()
        val button = activity.requireViewById<MaterialButton>(R.id.actionButton)
        waitUntil { button.isEnabled }
        button.performClick()
        waitUntil { activity.isFinishing }

        // single throws unless exactly one recorded request has this path, so a missing or
        // repeated acknowledgement fails the test.
        val acknowledgement = backend.server.received.single { it.path == "/1/user/acknowledge_galratra_migration" }
        assertEquals(link.toString(), acknowledgement.json.get("origin_uri").asString)
        assertTrue(user.profile.get("galratra_migration_acknowledged").asBoolean)
        // nextStartedActivity is read from the welcome activity's own shadow, so the home must
        // have been started by this activity.
        assertEquals(BottomBarActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

}
