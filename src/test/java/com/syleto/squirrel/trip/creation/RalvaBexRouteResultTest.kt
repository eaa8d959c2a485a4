/*
 * Drives the schedule creation from its intro through place picking, with the work place moved to
 * chosen coordinates, and checks which result screen the creation starts. Each test calls
 * resultWithWorkAt once. That helper edits the server's place record before the activity is built
 * and returns the intent of the next started activity. The test then builds that screen from the
 * intent and checks its texts and its button.
 */
package com.syleto.squirrel.trip.creation

import android.content.Intent
import app.trip.planning.RalvaBexIntroFragment
import backend.ModelsRoutes
import com.syleto.squirrel.trip.common.linenotfound.NotRoutableActivity
import com.syleto.squirrel.trip.common.linenotfound.TooCloseResultActivity
import com.syleto.squirrel.trip.common.linenotfound.TooFarResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.pickPlaces

/** Home and work too close or too far apart, or work where no road goes: the schedule creation opens the too-short, too-long or no-route screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp", shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class RalvaBexRouteResultTest {
    @get:Rule val backend = BackendRule()

    /** Signs in, moves work ("La Défense") to [latitude]/[longitude] (no road to it unless [routable]), picks home and work in the creation: the screen it opens. */
    private fun resultWithWorkAt(latitude: Double, longitude: Double, routable: Boolean = true): Intent {
        backend.signIn()
        // The place is written before the creation activity is built, so the creation sees the
        // moved work place.
        ModelsRoutes.addPlace(backend.server.state, "place-la-defense", "La Défense", "Paris", latitude, longitude)
        // The !! needs the record addPlace just wrote. With the default routable = true this line
        // does nothing, so only the no-route test marks the place.
        if (!routable) backend.server.state.collection("places")["place-la-defense"]!!.addProperty("routable", false)
        val app = RuntimeEnvironment.getApplication()
        // buildActivity fixes the class. The action string and package only shape the intent the
        // activity is created with.
        val creation = Robolectric.buildActivity(RalvaBexActivity::class.java,
            Intent("daily.navigation.SIGN_UP_SCHEDULE_EDITION").setPackage(app.packageName)).setup().get()
        // Waits until the navigator shows the intro fragment, then clicks its root view to leave
        // the intro. requireView would throw if the fragment had no view yet.
        awaitMain("the intro step") { creation.internalNavigator.currentFragment() as? RalvaBexIntroFragment }.requireView().performClick()
        creation.pickPlaces()
        return awaitStartedActivity(creation)
    }

    @Test
    fun placesTooCloseOpenTheTooShortScreen() {
        // These coordinates make the trip shorter than the 2 km lower bound named in the title
        // checked below.
        val intent = resultWithWorkAt(48.8460, 2.3700)
        assertEquals(TooCloseResultActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(TooCloseResultActivity::class.java, intent).setup().get()
        assertEquals("Your trip is shorter than 2 km", screen.binding.titleText.text.toString())
        assertEquals("Carpools are offered for trips between 2 and 150 km.", screen.binding.subtitleText.text.toString())
        // The button only closes the screen, and isFinishing is already true right after the
        // click.
        screen.binding.button.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun placesTooFarOpenTheTooLongScreenWhoseButtonOpensTheOtherCarpoolApp() {
        // These coordinates put work beyond the 150 km upper bound the too-long screen states.
        val intent = resultWithWorkAt(45.7606, 4.8595)
        assertEquals(TooFarResultActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(TooFarResultActivity::class.java, intent).setup().get()
        assertEquals("Your trip is longer than 150 km", screen.binding.titleText.text.toString())
        screen.binding.button.performClick()
        // The button both starts the store intent for the other app and closes this screen.
        assertEquals("market://details?id=com.syleto", awaitStartedActivity(screen).dataString)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aWorkPlaceNoRoadReachesOpensTheNoRouteScreen() {
        // The coordinates differ from the distance cases, but routable = false is the setting that
        // separates this test from them.
        val intent = resultWithWorkAt(48.8920, 2.2380, routable = false)
        assertEquals(NotRoutableActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(NotRoutableActivity::class.java, intent).setup().get()
        assertEquals("No route found", screen.binding.titleText.text.toString())
        screen.binding.button.performClick()
        assertTrue(screen.isFinishing)
    }
}
