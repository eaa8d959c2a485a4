/*
 * Drives the add-company flow with the real ContextBrazeNavigator over the application context
 * instead of a fake. The listener must discard the modal and start AddCompanyExplanationActivity.
 * That screen, built from the started intent, must launch the company screen from its confirm
 * button and finish. The user is signed in with a phone token before the listener runs.
 */
package com.syleto.squirrel.common.braze

import app.navigation6.CompanyScreenContract
import com.braze.models.inappmessage.InAppMessageModal
import com.braze.ui.inappmessage.InAppMessageOperation
import com.syleto.squirrel.R
import com.syleto.squirrel.common.view.ConfirmButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import referral.navigation.ContextBrazeNavigator
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp

/** An "add company" in-app message opens the explanation; its action leads to the company screen and closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class AddCompanyExplanationActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun addCompanyMessageOpensTheExplanationWhoseActionOpensTheCompanyScreen() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn(phoneToken = "phone-token-1")
        val listener = CustomInAppMessageManagerListener(ContextBrazeNavigator(app))
        val message = InAppMessageModal().apply {
            extras = mapOf("title" to "Add your company", "description" to "Carpool with colleagues", "content_type" to "ADD_COMPANY", "action" to "Add")
        }

        assertEquals(InAppMessageOperation.DISCARD, listener.beforeInAppMessageDisplayed(message))
        // The navigator starts the explanation from the application context, so the started intent
        // is read from the application's shadow rather than from an activity.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AddCompanyExplanationActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(AddCompanyExplanationActivity::class.java, intent).setup().get()
        screen.findViewById<ConfirmButton>(R.id.confirm_button)!!.performClick()

        // Only the action is compared, against the intent CompanyScreenContract builds for Unit
        // input, so extras and component are not checked.
        assertEquals(CompanyScreenContract().createIntent(app, Unit).action, shadowOf(screen).nextStartedActivity.action)
        assertTrue(screen.isFinishing)
    }
}
