package com.syleto.home

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.ComposeScreens.awaitText

/** The home's settings tab hosts the settings screen (the user's entries from GET /1/settings) and opens what it hands over. */
@RunWith(RobolectricTestRunner::class)
// The manifest's application (MainApp) hosts the screen: the home is the chat tab's Hilt fragment host.
@Config(qualifiers = "h900dp", shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class HomeSettingsTabTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun settingsTabShowsTheUsersEntriesAndOpensThePaymentMethod() {
        backend.signIn()
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        home.requireViewById<TextView>(R.id.tab_settings).performClick()

        var row = awaitText(home, "Payment method")
        while (!row.config.contains(SemanticsActions.OnClick)) row = row.parent!!
        row.config[SemanticsActions.OnClick].action!!.invoke()

        assertEquals(PaymentMethodActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
