package com.syleto.squirrel.trip.creation

import android.content.Intent
import app.trip.planning.RalvaBexIntroFragment
import backend.ModelsRoutes
import com.syleto.squirrel.trip.common.linenotfound.TooCloseResultActivity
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

/** Home and work a few hundred metres apart: the schedule creation opens the too-short screen with the stand-in's limits; its button closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp", shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class RalvaBexTooShortRouteTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun placesTooCloseOpenTheTooShortScreen() {
        backend.signIn()
        ModelsRoutes.addPlace(backend.server.state, "place-la-defense", "La Défense", "Paris", 48.8460, 2.3700)
        val app = RuntimeEnvironment.getApplication()
        val creation = Robolectric.buildActivity(RalvaBexActivity::class.java,
            Intent("daily.navigation.SIGN_UP_SCHEDULE_EDITION").setPackage(app.packageName)).setup().get()
        awaitMain("the intro step") { creation.internalNavigator.currentFragment() as? RalvaBexIntroFragment }.requireView().performClick()

        creation.pickPlaces()

        val intent = awaitStartedActivity(creation)
        assertEquals(TooCloseResultActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(TooCloseResultActivity::class.java, intent).setup().get()
        assertEquals("Your trip is shorter than 2 km", screen.binding.titleText.text.toString())
        assertEquals("Carpools are offered for trips between 2 and 150 km.", screen.binding.subtitleText.text.toString())
        screen.binding.button.performClick()
        assertTrue(screen.isFinishing)
    }
}
