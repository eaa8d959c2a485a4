/*
 * Walks the phone number sign-in through its activities. The sign-in screen's secondary method
 * starts the phone number screen, which sends the number and shows the code input; on the right
 * code it stores the session and starts home. Each screen is built by Robolectric from the intent
 * the previous one started, and waitUntil holds every step until the view state it needs exists.
 * The typed code is the one the backend recorded for the number, or a changed copy of it in the
 * failure test.
 */
package com.syleto.squirrel

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.ids2.ViewIds
import com.raycoarana.codeinputview.CodeInputView
import com.syleto.squirrel.android.authentication.presentation.ui.SignInActivity
import com.syleto.squirrel.android.authentication.presentation.ui.SignInPhoneNumberActivity
import navigation2.HomeContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.findText
import testsupport.waitUntil

/** The phone number sign-in as a user taps it: methods sheet, number step, SMS code step, then home. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PhoneNumberSignInScreenTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theSmsCodeSignsTheUserInAndOpensHome() {
        // Registers the user for this number in the backend state; the stored token and the
        // active-user check below both refer to this user.
        val user = backend.server.state.signIn("+33611223344")
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        waitUntil { signIn.findViewById<View>(R.id.auth_secondary_method) != null }
        // The click leaves this screen in place and only queues the start of the phone number
        // activity.
        signIn.requireViewById<Button>(R.id.auth_secondary_method).performClick()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity can take it on
        // the next line.
        waitUntil { shadowOf(signIn).peekNextStartedActivity() != null }

        val phone = Robolectric.buildActivity(SignInPhoneNumberActivity::class.java, shadowOf(signIn).nextStartedActivity).setup().get()
        waitUntil { phone.findViewById<View>(R.id.phoneNumberInput) != null }
        // The number is typed in national form with spaces, yet the recorded code is later read
        // under the international number, so the screen must normalize it before sending.
        phone.requireViewById<EditText>(R.id.phoneNumberInput).setText("06 11 22 33 44")
        waitUntil { phone.requireViewById<Button>(R.id.phoneNumberSubmitButton).isEnabled }
        phone.requireViewById<Button>(R.id.phoneNumberSubmitButton).performClick()
        // The code input can exist before it is visible, so being shown, not merely present, marks
        // that the number was sent.
        waitUntil { phone.findViewById<View>(ViewIds.codeInput)?.isShown == true }

        val code = backend.server.state.collection("phone_verifications").getValue("+33611223344").get("code").asString
        // Setting the complete code on the CodeInputView is what submits it; no button is pressed.
        phone.requireViewById<CodeInputView>(ViewIds.codeInput).code = code
        waitUntil { shadowOf(phone).peekNextStartedActivity() != null }

        // The session token is read from the app's global preferences under the same key the
        // failure test expects to stay empty.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
        assertEquals(user.token, prefs.getString("user_token_key", null))
        // The signed-in session told the stand-in the user is active before home opened.
        assertTrue(user.uuid in backend.server.state.collection("active_users"))
        // Home is recognized by the intent's action, not its class.
        assertEquals(HomeContract.HOME_SCREEN_ACTION, shadowOf(phone).nextStartedActivity.action)
    }

    @Test
    fun anEmptyNumberCannotBeSentAndAWrongCodeShowsItsError() {
        backend.server.state.signIn("+33611223355")
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        waitUntil { signIn.findViewById<View>(R.id.auth_secondary_method) != null }
        signIn.requireViewById<Button>(R.id.auth_secondary_method).performClick()
        waitUntil { shadowOf(signIn).peekNextStartedActivity() != null }
        val phone = Robolectric.buildActivity(SignInPhoneNumberActivity::class.java, shadowOf(signIn).nextStartedActivity).setup().get()
        waitUntil { phone.findViewById<View>(R.id.phoneNumberInput) != null }

        // Nothing typed: the number cannot be sent.
        assertFalse(phone.requireViewById<Button>(R.id.phoneNumberSubmitButton).isEnabled)
        phone.requireViewById<EditText>(R.id.phoneNumberInput).setText("06 11 22 33 55")
        waitUntil { phone.requireViewById<Button>(R.id.phoneNumberSubmitButton).isEnabled }
        phone.requireViewById<Button>(R.id.phoneNumberSubmitButton).performClick()
        waitUntil { phone.findViewById<View>(ViewIds.codeInput)?.isShown == true }

        val code = backend.server.state.collection("phone_verifications").getValue("+33611223355").get("code").asString
        // Each digit is raised by one, with 9 wrapping to 0, so every position differs from the
        // sent code: 4829 becomes 5930.
        val wrong = code.map { if (it == '9') '0' else it + 1 }.joinToString("")
        phone.requireViewById<CodeInputView>(ViewIds.codeInput).code = wrong
        // The error is looked up through the app's own string resource, so the check follows
        // whatever text that resource holds.
        val error = awaitMain("the code error") { phone.window.decorView.findText(phone.getString(R.string.auth_verification_code_invalid)) }
        assertTrue(error.isShown)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
        // A refused code must leave no session token behind and start no activity.
        assertNull(prefs.getString("user_token_key", null))
        assertNull(shadowOf(phone).peekNextStartedActivity())
    }
}
