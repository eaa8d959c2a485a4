/*
 * Opens the home screen on the settings tab as a signed-in user with a first name and a bio, then
 * taps the Compose profile header. The header is found in the semantics tree as a clickable node
 * with a child showing the first name, and its click action runs directly. The started intent is
 * checked by resolving it through the package manager. It then builds PublicProfileActivity, which
 * must show the bio.
 */
package settings

import androidx.compose.ui.semantics.SemanticsActions
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.android.publicprofile.presentation.ui.PublicProfileActivity
import navigation2.HomeContract
import org.junit.Assert.assertEquals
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
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp

/** The settings tab's profile header opens the signed-in user's own public profile (a class of its own: a test JVM each). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"], qualifiers = "w360dp-h2400dp")
class OwnPublicProfileTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun profileHeaderOpensTheUsersOwnProfile() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn(phoneToken = "token-lea")
        user.profile.addProperty("first_name", "Lea")
        user.profile.addProperty("mini_bio", "Morning person")
        // Robolectric's choreographer is paused before the home activity is built.
        ShadowChoreographer.setPaused(true)
        val intent = HomeContract().createIntent(app, HomeContract.Input(HomeContract.Input.Tab.Settings))
        val home = Robolectric.buildActivity(BottomBarActivity::class.java, intent).setup().get()

        awaitNode(home) { node -> node.config.contains(SemanticsActions.OnClick) && node.children.any { it.text() == "Lea" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val started = shadowOf(home).nextStartedActivity
        // Resolving the intent checks which activity it reaches, whether or not it names a
        // component.
        assertEquals(PublicProfileActivity::class.java.name, app.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
        // The profile screen is built from the very intent the tap started.
        val profile = Robolectric.buildActivity(PublicProfileActivity::class.java, started).setup().get()

        awaitText(profile, "Morning person")
        // Finished so the profile activity does not stay running after the test.
        profile.finish()
    }
}
