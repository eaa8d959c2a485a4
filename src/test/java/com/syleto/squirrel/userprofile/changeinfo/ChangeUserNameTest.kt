/*
 * Builds the change-info activity with the name fragment and both names as extras, changes only
 * the first name and confirms. It then waits for the server profile to update and for the activity
 * to finish.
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
import testsupport.waitUntil

/** The name form of the change-info screen sends the new names (POST 1/user/update), the stand-in stores them, the screen closes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ChangeUserNameTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun confirmedNamesAreStoredOnTheUsersProfile() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()

        // The intent the personal info navigator builds once a name is submitted.
        val intent = Intent(app, ChangeUserInfoActivity::class.java)
            .putExtra("change_user_info_fragment_extra", ChangeUserNameFragment::class.java)
            .putExtra("user_first_name", "Anne").putExtra("user_last_name", "Martin")
        val activity = Robolectric.buildActivity(ChangeUserInfoActivity::class.java, intent).setup().get()

        // The first name from the user_first_name extra is shown in secondInput.
        val firstName = awaitMain { activity.findViewById<EditText>(R.id.secondInput) }
        assertEquals("Anne", firstName.text.toString())
        firstName.setText("Annie")
        activity.requireViewById<android.view.View>(R.id.confirmButton).performClick()

        waitUntil { user.profile.get("first_name")?.asString == "Annie" }
        // The signed-in user had no names before, so a stored Martin shows the update carries the
        // unchanged last name along with the edited first name.
        assertEquals("Martin", user.profile.get("last_name").asString)
        // Finishing is polled rather than asserted at once, since the screen may close only after
        // the update returns.
        waitUntil { activity.isFinishing }
    }
}
