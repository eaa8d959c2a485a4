/*
 * Runs Robolectric tests that fill in the sign-up screens by hand. openSignUp seeds a sign_ups
 * entry for a verified number, stores its id through the graph's sign-up repository, and then
 * opens SignUpActivity at a given step. This lets each test start in the middle of the flow.
 * submitStepOf finds a step's submit button next to one of its views and waits until the button is
 * enabled. Each test then checks what reached the fake server's sign_ups, companies or users, and,
 * for the last step, the stored session.
 */
package com.syleto.squirrel

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.auth.flow.SignUpContract
import app.signin.SignUpStep
import com.google.gson.JsonObject
import com.syleto.squirrel.android.authentication.presentation.ui.SignUpActivity
import kotlinx.coroutines.runBlocking
import navigation2.HomeContract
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
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.waitUntil

/** The sign-up steps as a user fills them, in the screen sign-in opens for a new phone number. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class SignUpScreensTest {
    @get:Rule val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the server's current collection.
     */
    private val signUps get() = backend.server.state.collection("sign_ups")

    /** A sign-up under way for a verified number, with the given fields already given, opened at [step]. */
    private fun openSignUp(step: SignUpStep, vararg given: Pair<String, Any>): SignUpActivity {
        signUps["sign-up-1"] = JsonObject().apply {
            addProperty("phone", "+33655667788")
            addProperty("phone_number_token", "phone-token-1")
            // Nested JSON objects are kept as objects. Every other value is stored as its
            // toString(), so a given Int 12 becomes the string "12".
            given.forEach { (field, value) -> if (value is JsonObject) add(field, value) else addProperty(field, value.toString()) }
        }
        val graph = AuthComponents.graph((app as BaseApplication).generatedComponent() as AppComponents.Singleton)
        // The sign-up id must be saved before the activity starts, so the screen continues that
        // entry. runBlocking is used because the call suspends.
        runBlocking { graph.signUpRepository.saveSignUpToken("sign-up-1") }
        return Robolectric.buildActivity(SignUpActivity::class.java, SignUpContract().createIntent(app, step)).setup().get()
    }

    /**
     * The submit button is looked up in the parent of the given step view, so the same helper
     * serves every step. The helper waits until input has enabled the button before clicking it.
     */
    private fun FragmentActivity.submitStepOf(stepView: Int) {
        val submit = (requireViewById<View>(stepView).parent as View).requireViewById<Button>(R.id.signUpStepSubmitButton)
        waitUntil { submit.isEnabled }
        submit.performClick()
    }

    @Test
    fun nameBirthDateAndEmailLeadToThePictureStep() {
        val activity = openSignUp(SignUpStep.NameStep)
        waitUntil { activity.findViewById<View>(R.id.signUpFirstNameInput) != null }
        activity.requireViewById<EditText>(R.id.signUpFirstNameInput).setText("Marie")
        activity.requireViewById<EditText>(R.id.signUpLastNameInput).setText("Curie")
        activity.submitStepOf(R.id.signUpFirstNameInput)

        waitUntil { activity.findViewById<View>(R.id.signUpDateOfBirthPicker) != null }
        // The date picker is submitted untouched. The check below expects 2000-01-01 for
        // birth_date.
        activity.submitStepOf(R.id.signUpDateOfBirthPicker)

        waitUntil { activity.findViewById<View>(R.id.signUpEmailInput) != null }
        activity.requireViewById<EditText>(R.id.signUpEmailInput).setText("marie@example.org")
        activity.submitStepOf(R.id.signUpEmailInput)

        // The picture step's fragment is matched by its class's simple name.
        waitUntil { activity.supportFragmentManager.fragments.any { it.javaClass.simpleName == "SignUpProfilePictureStepFragment" && it.isResumed } }
        val given = signUps.getValue("sign-up-1")
        assertEquals("Marie", given.get("first_name").asString)
        assertEquals("2000-01-01", given.get("birth_date").asString)
        assertEquals("marie@example.org", given.get("email").asString)
    }

    @Test
    fun thePartnerAccountTransferShowsWhatCameOverThenGoesOnToTheNameStep() {
        val account = JsonObject().apply { addProperty("rides", 12); addProperty("ratings", 8) }
        // The transferred account has two entries, rides and ratings, which is why the footer
        // below is expected to hold two rows.
        val activity = openSignUp(SignUpStep.AccountTransferStep, "galratra_account" to account)
        // The transferred data are listed one by one; the information comes with the end of the transfer.
        waitUntil { activity.findViewById<android.widget.TextView>(R.id.detailCaption)?.text?.isNotEmpty() == true }
        assertEquals(2, activity.requireViewById<android.widget.LinearLayout>(R.id.detailFooter).childCount)
        activity.requireViewById<Button>(R.id.detailButton).performClick()

        waitUntil { activity.findViewById<View>(R.id.signUpFirstNameInput) != null }
        assertTrue(signUps.getValue("sign-up-1").get("galratra_transferred").asBoolean)
    }

    @Test
    fun theCompanyPickedEndsTheSignUpAndBecomesTheUsersCompany() {
        backend.server.state.collection("companies")["acme-1"] = JsonObject().apply {
            addProperty("uuid", "acme-1")
            addProperty("display_name", "Acme Logistics")
        }
        val activity = openSignUp(
            SignUpStep.CompanyStep,
            "first_name" to "Marie", "birth_date" to "1990-05-04", "email" to "marie@example.org", "photo_location" to "",
        )
        waitUntil { activity.findViewById<EditText>(R.id.listInput) != null }
        // Typing "acme" searches the companies. The first row is the seeded Acme Logistics
        // company.
        activity.requireViewById<EditText>(R.id.listInput).setText("acme")
        val list = activity.requireViewById<RecyclerView>(R.id.listRecycler)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        // Picking the company completes the sign-up. The screen opens home, links the company to
        // the new user, and stores the user's token.
        assertEquals(HomeContract.HOME_SCREEN_ACTION, shadowOf(activity).nextStartedActivity.action)
        val user = backend.server.state.users.values.single { it.phone == "+33655667788" }
        assertEquals("acme-1", backend.server.state.collection("user_companies").getValue(user.uuid).get("company_uuid").asString)
        val prefs = app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
        assertEquals(user.token, prefs.getString("user_token_key", null))
    }
}
