/*
 * Opens a carpooler's public profile straight from its contract, waits until the first name shows,
 * taps Message and checks the intent that the tap started. No chat screen is built. The check
 * rests on the started intent's action and its parcelable navigation input, both read with literal
 * strings, which must name the same carpooler the profile was opened for.
 */
package com.syleto.squirrel.android.publicprofile.presentation.ui

import chat.navigation.ChatChannelCarpoolerNavigationContract
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import profile.navigation.PublicProfileContract
import testsupport.BackendRule
import testsupport.ComposeScreens.awaitText
import testsupport.ComposeScreens.tap
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity

/** A carpooler's public profile offers to message them: the message button opens the conversation with them (a class of its own: a test JVM each). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"], qualifiers = "w360dp-h2400dp")
class PublicProfileMessageTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theMessageButtonOpensTheConversationWithTheCarpooler() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn("+33600000061")
        val carpooler = backend.server.state.signIn("+33600000062").apply { profile.addProperty("first_name", "Nora") }
        // The profile's loader animates: frames run only as the clock advances.
        ShadowChoreographer.setPaused(true)
        // The Carpooler input is keyed by the uuid of the member seeded above, with null as its
        // second argument.
        val intent = PublicProfileContract().createIntent(app, PublicProfileContract.PublicProfileInput.Carpooler(carpooler.uuid, null))
        // Resolving the contract's intent checks that it reaches the profile screen through the
        // manifest before the screen is built directly.
        assertEquals(PublicProfileActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val profile = Robolectric.buildActivity(PublicProfileActivity::class.java, intent).setup().get()

        // Waiting for the name means the profile has loaded before the button is tapped.
        awaitText(profile, "Nora")
        tap(profile, "Message")
        val chat = awaitStartedActivity(profile)
        // The action and the extra key are written out as strings, so a renamed action or key in
        // the conversation contract fails here.
        assertEquals("daily.navigation.CHAT_CHANNEL_CARPOOLER", chat.action)
        // The extra must be a WithoutChannelInfo input carrying the uuid the profile was opened
        // with.
        assertEquals(
            ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo(carpooler.uuid),
            chat.getParcelableExtra<ChatChannelCarpoolerNavigationContract.NavigationInput>("daily.extra.navigation_input.chat_channel_carpooler"),
        )
        profile.finish()
    }
}
