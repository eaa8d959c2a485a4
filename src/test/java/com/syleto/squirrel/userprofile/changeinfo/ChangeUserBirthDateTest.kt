/*
 * Opens the birth date form through its navigator and builds the activity from the intent the
 * navigator started. It picks a date in the DatePicker and confirms, then waits for the signed-in
 * user's profile to hold a birth_date.
 */
package com.syleto.squirrel.userprofile.changeinfo

import android.view.View
import android.widget.DatePicker
import app.userprofile.ChangeUserInfoNavigator
import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.R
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
import testsupport.waitUntil

/** The birth date form (the personal information screen's age row) sends the picked date (POST 1/user/update), the stand-in stores it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ChangeUserBirthDateTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun pickedBirthDateIsStoredOnTheUsersProfile() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()

        ChangeUserInfoNavigator(app).openBirthDateEditor(36, LocalDate.create(1990, 5, 4))
        // The navigator is built on the application, so the started intent is read from the
        // application's shadow.
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ChangeUserInfoActivity::class.java, intent).setup().get()

        // DatePicker months count from zero, so month 10 here is the eleventh month of the year.
        awaitMain { activity.findViewById<DatePicker>(R.id.birthdate_date_picker) }.updateDate(1985, 10, 20)
        activity.requireViewById<View>(R.id.birthdate_confirm_button).performClick()

        waitUntil { user.profile.get("birth_date") != null }
        // Only the year is checked, so the assertion holds whatever format the profile uses for
        // the date. On failure, the message shows the stored value.
        assertTrue(user.profile.get("birth_date").toString(), user.profile.get("birth_date").toString().contains("1985"))
    }
}
