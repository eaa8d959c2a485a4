/*
 * Opens the personal information screen, either from the home screen's settings tab or directly,
 * and checks what its rows show and which screen each row opens. Profile fields are written on the
 * signed-in user before any screen is built. openPersonalInfo builds the screen and waits for the
 * chosen row to be clickable. Each row test then clicks that row and builds the started activity
 * from its intent.
 */
package com.syleto.squirrel.userprofile

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.R
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserInfoActivity
import java.time.LocalDate
import java.time.Period
import navigation2.HomeContract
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
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.waitUntil

/** The settings tab's "Personal information" entry opens the personal information screen with the user's data from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"], qualifiers = "w360dp-h2400dp")
class UserPersonalInfoActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun personalInformationShowsTheUsersNameEmailAgeAndPhone() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn(phoneToken = "phone-token-1")
        user.profile.addProperty("first_name", "Ada")
        user.profile.addProperty("last_name", "Lovelace")
        user.profile.addProperty("email", "ada@example.com")
        // As the sign-up keeps it.
        user.profile.addProperty("birth_date", "1990-05-04")
        // The choreographer is paused before the home screen is built, so the Compose settings tab
        // is set up under it while awaitNode searches the tab.
        ShadowChoreographer.setPaused(true)
        val intent = HomeContract().createIntent(app, HomeContract.Input(HomeContract.Input.Tab.Settings))
        val bottomBar = Robolectric.buildActivity(BottomBarActivity::class.java, intent).setup().get()

        // Finds the clickable node whose child reads "Personal information" and calls its click
        // action directly, which starts the personal information screen.
        awaitNode(bottomBar) { it.config.contains(SemanticsActions.OnClick) && it.children.any { c -> c.text() == "Personal information" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val personalInfo = Robolectric.buildActivity(UserPersonalInfoActivity::class.java, awaitStartedActivity(bottomBar)).setup().get()

        // Every row holds a value view with the same id, so the value is looked up inside the
        // given row. A lookup from the activity would return the first row's value.
        fun value(row: Int) = personalInfo.requireViewById<View>(row)
            .requireViewById<TextView>(R.id.user_personal_info_clickable_menu_entry_value).text.toString()
        // The name arrives asynchronously. The other rows are read without waiting, so the test
        // relies on them being filled by the time the name shows.
        waitUntil { value(R.id.user_personal_info_name) == "Ada Lovelace" }
        assertEquals("ada@example.com", value(R.id.user_personal_info_email))
        // Age is counted in whole years from the stored birth date to today, so it stays correct
        // over time and goes up only on the birthday itself.
        assertEquals(Period.between(LocalDate.of(1990, 5, 4), LocalDate.now()).years.toString(), value(R.id.user_personal_info_age))
        assertEquals("+33612345678", value(R.id.user_personal_info_phone))
    }

    /** The personal information screen of a signed-in user, once the row is bound; the forms' saving is in changeinfo's tests. */
    private fun openPersonalInfo(row: Int): Pair<UserPersonalInfoActivity, View> {
        val screen = Robolectric.buildActivity(UserPersonalInfoActivity::class.java).setup().get()
        val entry = screen.requireViewById<View>(row)
        // A click made before the listener is attached would do nothing, so the helper returns
        // only once the row is bound.
        waitUntil { entry.hasOnClickListeners() }
        return screen to entry
    }

    @Test
    fun theNameRowOpensTheNameFormWithTheUsersNames() {
        val user = backend.signIn(phoneToken = "phone-token-1")
        user.profile.addProperty("first_name", "Ada")
        user.profile.addProperty("last_name", "Lovelace")
        val (screen, row) = openPersonalInfo(R.id.user_personal_info_name)
        row.performClick()
        val form = Robolectric.buildActivity(ChangeUserInfoActivity::class.java, awaitStartedActivity(screen)).setup().get()
        // findViewById stays null until the form is inflated. The form shows the first name in
        // secondInput and the last name in firstInput.
        val firstName = awaitMain { form.findViewById<EditText>(R.id.secondInput) }
        assertEquals("Ada", firstName.text.toString())
        assertEquals("Lovelace", form.requireViewById<EditText>(R.id.firstInput).text.toString())
    }

    @Test
    fun theEmailRowOpensTheEmailFormWithTheUsersAddress() {
        val user = backend.signIn(phoneToken = "phone-token-1")
        user.profile.addProperty("email", "ada@old.example")
        val (screen, row) = openPersonalInfo(R.id.user_personal_info_email)
        row.performClick()
        val form = Robolectric.buildActivity(ChangeUserInfoActivity::class.java, awaitStartedActivity(screen)).setup().get()
        // Waits for a non-empty field, not just for the view, since the address is filled in after
        // the form appears.
        val email = awaitMain { form.findViewById<EditText>(R.id.emailInput)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("ada@old.example", email.text.toString())
    }

    @Test
    fun theCompanyRowOpensTheCompanySelection() {
        backend.signIn(phoneToken = "phone-token-1")
        val (screen, row) = openPersonalInfo(R.id.user_personal_info_company)
        row.performClick()
        val opened = awaitStartedActivity(screen)
        // The started intent is resolved through the package manager, so the check holds whether
        // the intent names the class or only matches it.
        assertEquals(
            "com.syleto.squirrel.android.company.presentation.ui.CompanyActivity",
            RuntimeEnvironment.getApplication().packageManager.resolveActivity(opened, 0)?.activityInfo?.name,
        )
    }
}
