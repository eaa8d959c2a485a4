package com.syleto.squirrel.trip.creation

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.openRouteStep
import testsupport.suggestedRoutes

/** The schedule creation goes on past its places: intro, home and work places, their schedule -> the route step lists the suggested route. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp", shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class RalvaBexTripCreationTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun thePlacesLeadToTheRouteStep() {
        backend.signIn()

        // The route step (was logged) lists the route suggested between the two places.
        assertEquals(1, openRouteStep().suggestedRoutes().size)
    }
}
