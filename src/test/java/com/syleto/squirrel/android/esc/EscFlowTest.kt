package com.syleto.squirrel.android.esc

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import carpooling.flow.EnergySavingCertificatesContract
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import com.syleto.squirrel.android.esc.presentation.ui.AddressStepFragment
import com.syleto.squirrel.android.esc.presentation.ui.EntryPointSummaryInProgressStepFragment
import com.syleto.squirrel.android.esc.presentation.ui.EscActivity
import com.syleto.squirrel.android.esc.presentation.ui.NameStepFragment
import com.syleto.squirrel.android.esc.presentation.ui.SuccessStepActivity
import com.syleto.squirrel.android.esc.presentation.ui.SuccessStepContract
import com.syleto.squirrel.android.esc.presentation.ui.VoucherSelectionStepFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ComposeScreens
import testsupport.ShadowFirebaseApp

/** The energy-saving-certificates flow, step by step, from its contract as the app opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class EscFlowTest {
    @get:Rule
    val backend = BackendRule()

    private lateinit var application: JsonObject

    @Before
    fun signIn() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.server.state.signIn("+33612345678")
        app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE).edit()
            .putString("user_token_key", user.token).putString("current_user_uuid_key", user.uuid).commit()
        application = JsonObject().also { backend.server.state.collection("esc_applications")[user.uuid] = it }
        backend.server.state.collection("esc_content")["entry_point"] = JsonObject().apply {
            listOf("header_title_label", "title_label", "general_conditions_link_label", "general_conditions_link_url",
                "partner_logo_label", "partner_logo_url", "privacy_details_label", "privacy_link_label", "privacy_link_url",
                "cta_label", "banner_label", "description_label").forEach { addProperty(it, "$it text") }
            addProperty("title_label", "Up to 100 € for carpooling")
        }
    }

    private fun open(skipEntryPoint: Boolean): FragmentActivity {
        val intent = EnergySavingCertificatesContract().createIntent(
            RuntimeEnvironment.getApplication(), EnergySavingCertificatesContract.Input(true, skipEntryPoint),
        )
        return Robolectric.buildActivity(EscActivity::class.java, intent).setup().get()
    }

    private fun <T> await(what: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("never happened")
    }

    private fun FragmentActivity.step(): Fragment? = supportFragmentManager.findFragmentById(R.id.hostContainer)

    private fun Fragment.type(id: Int, text: String) = requireView().requireViewById<EditText>(id).setText(text)

    @Test
    fun theWelcomeStepShowsTheOfferAndItsButtonLeadsToTheNameStep() {
        val activity = open(skipEntryPoint = false)
        val title = await { activity.findViewById<TextView>(R.id.detailStatusText)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("Up to 100 € for carpooling", title.text.toString())

        activity.requireViewById<TextView>(R.id.detailActionButton).performClick()

        await { activity.step() as? NameStepFragment }
        assertEquals("WELCOME", application.get("entry_point").asString)
    }

    @Test
    fun theNameStepSendsTheNamesAndLeadsToTheAddressStep() {
        val activity = open(skipEntryPoint = true)
        val step = await { activity.step() as? NameStepFragment }
        await { step.view?.findViewById<TextView>(R.id.nameStepSubmitButton)?.takeIf { it.hasOnClickListeners() } }
        step.type(R.id.nameStepFirstNameField, "Ada")
        step.type(R.id.nameStepLastNameField, "Lovelace")

        step.requireView().requireViewById<TextView>(R.id.nameStepSubmitButton).performClick()

        await { activity.step() as? AddressStepFragment }
        assertEquals("Ada", application.get("first_name").asString)
        assertEquals("Lovelace", application.get("last_name").asString)
    }

    @Test
    fun theAddressStepSendsTheAddressAndEndsTheOnboardingOnTheSuccessScreen() {
        application.addProperty("first_name", "Ada")
        application.addProperty("last_name", "Lovelace")
        val activity = open(skipEntryPoint = true)
        val step = await { activity.step() as? AddressStepFragment }
        await { step.view?.findViewById<TextView>(R.id.formSubmitButton)?.takeIf { it.hasOnClickListeners() } }
        step.type(R.id.formFourthInput, "1 rue de la Paix")
        step.type(R.id.formSecondInput, "Paris")
        step.type(R.id.formFifthInput, "75002")
        step.type(R.id.formThirdInput, "France")

        step.requireView().requireViewById<TextView>(R.id.formSubmitButton).performClick()

        val next = await { shadowOf(activity).nextStartedActivity }
        assertEquals(SuccessStepActivity::class.java.name, next.component?.className)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("1 rue de la Paix", application.get("street").asString)
        assertEquals("75002", application.get("zip_code").asString)
    }

    @Test
    fun theSummaryShowsWhichStepsAreDone() {
        application.addProperty("entry_point", "WELCOME")
        application.addProperty("first_name", "Ada")
        val activity = open(skipEntryPoint = false)
        val summary = await { activity.step() as? EntryPointSummaryInProgressStepFragment }
        val steps = await { summary.view?.findViewById<RecyclerView>(R.id.listSecondaryList)?.takeIf { it.adapter?.itemCount == 2 } }

        assertEquals(2, steps.adapter?.itemCount)
    }
}
