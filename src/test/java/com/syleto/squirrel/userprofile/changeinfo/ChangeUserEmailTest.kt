/*
 * Builds the change-info activity with the e-mail fragment named in its extra and checks that the
 * current address is shown. It then submits a new address, waits for the server profile to change,
 * and checks that the confirmation screen started.
 */
package com.syleto.squirrel.userprofile.changeinfo

import android.content.Intent
import android.widget.EditText
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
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
import testsupport.waitUntil

/** The e-mail form shows the user's address; a new one is sent (POST 1/user/update), stored, and the confirmation opens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ChangeUserEmailTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aNewAddressIsStoredAndTheConfirmationOpens() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn(phoneToken = "phone-token-1")
        user.profile.addProperty("email", "anne@old.example")

        // The intent the user profile navigator builds for the e-mail form.
        val intent = Intent(app, ChangeUserInfoActivity::class.java)
            .putExtra("change_user_info_fragment_extra", ChangeUserEmailFragment::class.java)
        // The fragment's Class object is Serializable, which lets it travel as an intent extra
        // under change_user_info_fragment_extra.
        val activity = Robolectric.buildActivity(ChangeUserInfoActivity::class.java, intent).setup().get()

        // Waits for the field to hold text, not just to exist, since the address appears after the
        // form has loaded.
        val email = awaitMain { activity.findViewById<EditText>(R.id.emailInput)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("anne@old.example", email.text.toString())
        email.setText("anne@new.example")
        activity.requireViewById<android.view.View>(R.id.confirmButton).performClick()

        waitUntil { user.profile.get("email").asString == "anne@new.example" }
        // This is checked after the stored address changed, so the confirmation must be the next
        // activity started once the update went through.
        assertEquals(VerifyEmailSuccessScreenActivity::class.java.name, awaitStartedActivity(activity).component?.className)
    }
}
