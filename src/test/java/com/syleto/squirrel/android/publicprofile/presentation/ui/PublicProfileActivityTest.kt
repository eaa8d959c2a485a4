/*
 * Drives two screens in turn: it signs the app's user in, fills a second member's profile on the
 * server state, opens the carpooler conversation for that member and clicks its toolbar. The
 * intent the click started must resolve through the package manager to the profile screen, which
 * is then built from that same intent. The profile must show the first name, the bio and the
 * last-online line set up for the carpooler.
 */
package com.syleto.squirrel.android.publicprofile.presentation.ui

import android.view.View
import chat.navigation.ChatChannelCarpoolerNavigationContract
import com.syleto.squirrel.R
import com.syleto.squirrel.android.chat.presentation.ui.CarpoolerChannelActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitText
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity

/** The carpooler conversation's toolbar opens the carpooler's public profile, read from the server (a class of its own: a test JVM each). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"], qualifiers = "w360dp-h2400dp")
class PublicProfileActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun conversationToolbarOpensTheCarpoolersProfile() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn("+33600000041")
        // The carpooler is registered on the server state alone. Its uuid addresses the
        // conversation below, and its profile fields are the texts awaited at the end.
        val carpooler = backend.server.state.signIn("+33600000042").apply {
            profile.addProperty("first_name", "Marc")
            profile.addProperty("mini_bio", "Jazz and early starts")
        }
        // The profile's loader animates: frames run only as the clock advances.
        ShadowChoreographer.setPaused(true)
        // The conversation is addressed only by the carpooler's uuid. That is the same uuid whose
        // profile was filled above, so the profile opened from the toolbar is this member's.
        val intent = ChatChannelCarpoolerNavigationContract()
            .createIntent(app, ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo(carpooler.uuid))
        val conversation = Robolectric.buildActivity(CarpoolerChannelActivity::class.java, intent).setup().get()

        conversation.requireViewById<View>(R.id.searchToolbar).performClick()
        // The click's intent is returned rather than launched, so the test checks where it
        // resolves and then builds the profile screen from it by hand.
        val started = awaitStartedActivity(conversation)
        assertEquals(PublicProfileActivity::class.java.name, app.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
        val profile = Robolectric.buildActivity(PublicProfileActivity::class.java, started).setup().get()

        awaitText(profile, "Marc")
        awaitText(profile, "Jazz and early starts")
        // The exact wording, down to "0 minutes", is asserted, so the carpooler's last-online time
        // must be recent when the profile loads.
        awaitText(profile, "Last online 0 minutes ago")
        profile.finish()
    }
}
