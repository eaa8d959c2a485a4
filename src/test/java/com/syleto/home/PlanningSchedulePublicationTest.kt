/*
 * Checks that a signed-in user with no trip sees the schedule publication card, and that tapping
 * it starts the schedule creation activity. The started intent is resolved through the package
 * manager, so the check holds whether the intent names a class or only an action.
 */
package com.syleto.home

import com.syleto.squirrel.trip.creation.RalvaBexActivity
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
import testsupport.ComposeScreens.tap
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity

/** A user with no trip planned gets the planning's schedule publication card, which opens the schedule creation. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PlanningSchedulePublicationTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun thePublicationCardOpensTheScheduleCreation() {
        // Signing in without seeding any trip is what leaves the planning empty and shows the
        // publication card.
        backend.signIn()
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java).setup().get()

        tap(home, "Publish my schedule")

        val intent = awaitStartedActivity(home)
        // A null resolution yields null, which fails the equality rather than throwing.
        assertEquals(RalvaBexActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
    }
}
