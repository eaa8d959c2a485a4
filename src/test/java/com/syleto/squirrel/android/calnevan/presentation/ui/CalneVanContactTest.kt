/*
 * Opens the carpool details for one accepted request directly and finds the carpooler row through
 * its more button. It clicks two of the row's views in turn and, after each click, checks the
 * action and parcelable input of the intent the screen asks to start. No target screen is started.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import android.view.View
import android.view.ViewGroup
import app.carpool.navigation.CalneVanContract
import app.ids.ViewIds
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
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.driversTripWithRequests

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CalneVanContactTest {
    @get:Rule val backend = BackendRule()

    // The carpooler row of the details: its message button opens the chat with that carpooler, its picture their profile.
    @Test
    fun theCarpoolerRowOpensTheirChatAndProfile() {
        // The passenger's uuid comes from the only seeded request; both launched inputs must carry
        // it.
        val passenger = backend.driversTripWithRequests("ACCEPTED").single().get("passenger").asString
        ShadowChoreographer.setPaused(true)
        // The details are opened for request r0, which the profile input below must echo.
        val screen = Robolectric.buildActivity(
            CalneVanActivity::class.java, CalneVanContract().createIntent(RuntimeEnvironment.getApplication(), CalneVanContract.Input("to-work", "r0")),
        ).setup().get()
        // The row is taken as the more button's parent; the lambda returns null until that button
        // exists, so awaitMain keeps polling.
        val row = awaitMain("the carpooler row") {
            screen.findViewById<View>(ViewIds.moreButton)?.parent as? ViewGroup
        }

        // The row view with the close button id is the one whose click leads to the chat, as the
        // asserted action shows.
        row.findViewById<View>(ViewIds.closeButton)!!.performClick()
        val chat = awaitStartedActivity(screen)
        assertEquals("daily.navigation.CHAT_CHANNEL_CARPOOLER", chat.action)
        // The chat input is built from the passenger's uuid alone, without channel info, and
        // travels under the chat contract's own extra key.
        assertEquals(
            ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo(passenger),
            chat.getParcelableExtra<ChatChannelCarpoolerNavigationContract.NavigationInput>("daily.extra.navigation_input.chat_channel_carpooler"),
        )

        row.findViewById<View>(ViewIds.profilePicture)!!.performClick()
        val profile = awaitStartedActivity(screen)
        assertEquals("daily.navigation.PUBLIC_PROFILE_SCREEN", profile.action)
        // The profile input names the carpooler together with the request id the details were
        // opened with.
        assertEquals(
            PublicProfileContract.PublicProfileInput.Carpooler(passenger, "r0"),
            profile.getParcelableExtra<PublicProfileContract.PublicProfileInput>("extra_navigation_input"),
        )
    }
}
