package com.syleto.squirrel.userprofile.changeinfo

import analytics.tracking.AnalyticsTracker
import android.content.Intent
import android.widget.EditText
import app.analytics.AnalyticsReporter
import app.lifecycle.ContextAppEnvironment
import com.syleto.squirrel.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionManager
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
        val user = backend.server.state.signIn("+33612345678")
        SessionManager(
            ContextAppEnvironment(app), app.getSharedPreferences("global_shared_preferences", 0),
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Unconfined), emptySet())),
        ).saveUser(user.uuid, user.token)

        // The intent the personal info navigator builds once a name is submitted.
        val intent = Intent(app, ChangeUserInfoActivity::class.java)
            .putExtra("change_user_info_fragment_extra", ChangeUserNameFragment::class.java)
            .putExtra("user_first_name", "Anne").putExtra("user_last_name", "Martin")
        val activity = Robolectric.buildActivity(ChangeUserInfoActivity::class.java, intent).setup().get()

        val firstName = awaitMain { activity.findViewById<EditText>(R.id.secondInput) }
        assertEquals("Anne", firstName.text.toString())
        firstName.setText("Annie")
        activity.requireViewById<android.view.View>(R.id.confirmButton).performClick()

        waitUntil { user.profile.get("first_name")?.asString == "Annie" }
        assertEquals("Martin", user.profile.get("last_name").asString)
        waitUntil { activity.isFinishing }
    }
}
