/*
 * Opens the personal information screen on a tall 360 by 2400 dp display, waits for its company
 * row to get a click listener, and clicks it. Each started intent is resolved through the package
 * manager to see which activity it reaches. The first must reach CompanyActivity. After the test
 * hands the screen result code 3 for that intent, the next must reach AffiliationSchemeActivity.
 */
package com.syleto.squirrel.android.company.presentation.ui

import android.content.Intent
import android.view.View
import com.syleto.squirrel.R
import com.syleto.squirrel.userprofile.UserPersonalInfoActivity
import org.junit.Assert.assertEquals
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
import testsupport.awaitStartedActivity

/**
 * The personal information's company row opens the company screen (COMPANY_SCREEN); a company that asks for affiliation
 * answers code 3, and the personal information then opens the how-to-affiliate screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"], qualifiers = "w360dp-h2400dp")
class PersonalInfoCompanyTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theCompanyRowOpensTheCompanyScreenAndItsAffiliationAnswerTheScheme() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn()
        val info = Robolectric.buildActivity(UserPersonalInfoActivity::class.java, Intent(app, UserPersonalInfoActivity::class.java)).setup().get()
        // Resolves an intent to the class name of the activity it would start, so the check works
        // whether the intent names a class or only an action.
        fun resolved(intent: Intent) = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name

        // The row counts as ready only once it has a click listener, not merely once it exists.
        awaitMain("the company row") { info.findViewById<View>(R.id.user_personal_info_company)?.takeIf { it.hasOnClickListeners() } }.performClick()
        val company = awaitStartedActivity(info)
        assertEquals(CompanyActivity::class.java.name, resolved(company))

        // Delivers code 3 with no data as the result of the company intent, as if CompanyActivity
        // had returned it.
        shadowOf(info).receiveResult(company, 3, null)
        assertEquals(AffiliationSchemeActivity::class.java.name, resolved(awaitStartedActivity(info)))
    }
}
