/*
 * Seeds a driver's trip with one accepted request and opens its carpool details screen on a tall
 * screen. It checks the earning text in the price info, then finds the details button in the
 * Compose semantics tree and clicks it through its semantics action. The started intent is
 * resolved through the package manager to check the target activity, and its navigation extra is
 * compared with the expected input.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.IntentCompat
import app.carpool.navigation.CalneVanContract
import app.carpool.navigation2.NavigationInput
import com.syleto.squirrel.android.pricedetails.presentation.ui.PriceDetailsActivity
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
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.awaitText
import testsupport.ShadowFirebaseApp
import testsupport.ShadowMapFragment
import testsupport.awaitStartedActivity
import testsupport.driversTripWithRequests

/** The carpool details' price info shows the driver's earning; its details button opens the price details of that request. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class, ShadowMapFragment::class], instrumentedPackages = ["com.google.firebase", "maps"], qualifiers = "w400dp-h2000dp")
class CalneVanPriceDetailsTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun thePriceInfoOpensTheDriversPriceDetails() {
        val app = RuntimeEnvironment.getApplication()
        // Seeding comes before the activity is built, so the screen's first load finds the trip
        // and its request.
        backend.driversTripWithRequests("ACCEPTED")
        ShadowChoreographer.setPaused(true)
        val intent = CalneVanContract().createIntent(app, CalneVanContract.Input("to-work", "r0"))
        val details = Robolectric.buildActivity(CalneVanActivity::class.java, intent).setup().get()

        awaitText(details, "You earn")
        // Matches the clickable parent rather than the icon: the node must carry an OnClick action
        // and have a child whose content description includes the label.
        val button = awaitNode(details) { node ->
            node.config.contains(SemanticsActions.OnClick) &&
                node.children.any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("See the price details") == true }
        }
        // Calls the click lambda directly; the !! fails the test if the node's OnClick action has
        // no lambda.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        val started = awaitStartedActivity(details)
        assertEquals(PriceDetailsActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        // The extra is read with IntentCompat so the typed parcelable lookup works across API
        // levels; the request id must match the one passed in the opening intent.
        assertEquals(NavigationInput.FromCalneVan(true, "r0"), IntentCompat.getParcelableExtra(started, "extra_navigation_input", NavigationInput::class.java))
    }
}
