/*
 * Signs in with a phone token and runs confirmFirstSuggestedRoute, then checks that the next
 * started activity resolves to EscActivity, the onboarding for the carpooling bonus.
 */
package com.syleto.squirrel.trip.creation

import com.syleto.squirrel.android.esc.presentation.ui.EscActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitStartedActivity
import testsupport.confirmFirstSuggestedRoute

/** A driver eligible to the carpooling bonus (GET 1/energy_saving_certificates/eligibility) goes on from the confirmed route to its onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp", shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class RalvaBexEscEligibilityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun anEligibleDriverIsTakenToTheBonusOnboarding() {
        backend.signIn(phoneToken = "phone-token-1")

        val started = awaitStartedActivity(confirmFirstSuggestedRoute())

        // Resolving through the package manager accepts an implicit intent as well as one that
        // names the component.
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(started, 0)
        assertEquals(EscActivity::class.java.name, resolved?.activityInfo?.name)
    }
}
