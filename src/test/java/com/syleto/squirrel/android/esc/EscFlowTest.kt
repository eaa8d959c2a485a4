/*
 * Walks the energy-saving-certificates flow one step per test. Each test is seeded through the
 * esc_applications entry that signIn creates for the user and keeps in the application field.
 * Tests set properties on that object before open to choose where EscActivity starts, and they
 * read it after a click to see what a step sent. Three helpers support this: open builds the
 * activity from EnergySavingCertificatesContract, step reads the fragment in the host container,
 * and await polls the main looper until a condition yields a value. Other tests start instead from
 * a home push intent or from SuccessStepContract.
 */
package com.syleto.squirrel.android.esc

import android.app.Activity
import android.content.Intent
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.common.pushnotification.PushNotificationType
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
import com.ixsafen.android.sdk.capture.Ixsafen
import com.syleto.squirrel.android.esc.presentation.ui.AddressStepFragment
import com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation.CarpoolingBonusExplanationActivity
import com.syleto.squirrel.android.esc.presentation.ui.DrivingLicenceCaptureStepFragment
import com.syleto.squirrel.android.esc.presentation.ui.DrivingLicenceDocumentFormatSelectionDialogFragment
import com.syleto.squirrel.android.esc.presentation.ui.EntryPointSummaryInProgressStepFragment
import com.syleto.squirrel.android.esc.presentation.ui.EscActivity
import com.syleto.squirrel.android.esc.presentation.ui.NameStepFragment
import com.syleto.squirrel.android.esc.presentation.ui.SuccessStepActivity
import com.syleto.squirrel.android.esc.presentation.ui.SuccessStepContract
import com.syleto.squirrel.android.esc.presentation.ui.VoucherSelectionStepFragment
import java.time.Duration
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
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ComposeScreens
import testsupport.ComposeScreens.text
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import testsupport.ShadowFirebaseApp
import testsupport.startResolved

/** The energy-saving-certificates flow, step by step, from its contract as the app opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class EscFlowTest {
    @get:Rule
    val backend = BackendRule()

    private lateinit var application: JsonObject

    @Before
    fun signIn() {
        val user = backend.signIn()
        // The object placed under the user's uuid is also kept in application, so tests can add
        // fields before opening and read fields after submitting.
        application = JsonObject().also { backend.server.state.collection("esc_applications")[user.uuid] = it }
        backend.server.state.collection("esc_content")["entry_point"] = JsonObject().apply {
            // Every entry point label is filled with its key plus " text", then title_label is
            // replaced with the offer text that the welcome and summary tests look for.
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

    /**
     * Each of at most 200 passes advances the main looper by 20 ms and returns the condition's
     * value as soon as it is non-null, otherwise it sleeps 25 ms; after 200 passes it throws an
     * AssertionError.
     */
    private fun <T> await(what: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            what()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("never happened")
    }

    /**
     * Null while no fragment sits in hostContainer, and tests cast the result to the step they
     * wait for.
     */
    private fun FragmentActivity.step(): Fragment? = supportFragmentManager.findFragmentById(R.id.hostContainer)

    /**
     * Throws if the step has no view yet or lacks the field.
     */
    private fun Fragment.type(id: Int, text: String) = requireView().requireViewById<EditText>(id).setText(text)

    @Test
    fun aVoucherReadyPushOpensTheFlowFromTheHome() {
        val push = Intent(RuntimeEnvironment.getApplication(), BottomBarActivity::class.java)
            .putExtra("extra_notification_type", PushNotificationType.ESC_REQUEST_VOUCHER_READY)
        val home = Robolectric.buildActivity(BottomBarActivity::class.java, push).setup()

        // Read straight after setup with no wait, so the home must start the flow during setup.
        val started = shadowOf(home.get()).nextStartedActivity
        assertEquals("daily.navigation.ENERGY_SAVING_CERTIFICATES", started.action)
        // Resolving through the package manager checks that the started intent reaches
        // EscActivity.
        assertEquals(EscActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(started, 0)?.activityInfo?.name)
        home.pause().stop().destroy()
    }

    @Test
    fun theWelcomeStepShowsTheOfferAndItsButtonLeadsToTheNameStep() {
        val activity = open(skipEntryPoint = false)
        // detailStatusText is awaited until non-empty, and it then shows the seeded title_label.
        val title = await { activity.findViewById<TextView>(R.id.detailStatusText)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("Up to 100 € for carpooling", title.text.toString())

        activity.requireViewById<TextView>(R.id.detailActionButton).performClick()

        await { activity.step() as? NameStepFragment }
        // Leaving the welcome step stores WELCOME as the application's entry_point.
        assertEquals("WELCOME", application.get("entry_point").asString)
    }

    @Test
    fun theNameStepSendsTheNamesAndLeadsToTheAddressStep() {
        val activity = open(skipEntryPoint = true)
        val step = await { activity.step() as? NameStepFragment }
        // Typing waits until the submit button has a click listener.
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
        // With both names already stored, the flow must open on the address step.
        application.addProperty("first_name", "Ada")
        application.addProperty("last_name", "Lovelace")
        val activity = open(skipEntryPoint = true)
        val step = await { activity.step() as? AddressStepFragment }
        await { step.view?.findViewById<TextView>(R.id.formSubmitButton)?.takeIf { it.hasOnClickListeners() } }
        // The inputs are numbered rather than named; the stored street and zip_code below confirm
        // that the fourth input is the street and the fifth the zip code.
        step.type(R.id.formFourthInput, "1 rue de la Paix")
        step.type(R.id.formSecondInput, "Paris")
        step.type(R.id.formFifthInput, "75002")
        step.type(R.id.formThirdInput, "France")

        step.requireView().requireViewById<TextView>(R.id.formSubmitButton).performClick()

        val next = await { shadowOf(activity).nextStartedActivity }
        assertEquals(SuccessStepActivity::class.java.name, next.component?.className)
        // Finishing the address step sets RESULT_OK on the flow and starts SuccessStepActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("1 rue de la Paix", application.get("street").asString)
        assertEquals("75002", application.get("zip_code").asString)
    }

    @Test
    fun theDrivingLicenceStepCapturesTheLicenceAndFaceAndStartsTheCheck() {
        application.addProperty("first_name", "Ada")
        application.addProperty("street", "1 rue de la Paix")
        // With name and street stored and driving_licence_required set, the flow must open on the
        // licence capture step.
        backend.server.state.collection("esc_content")["steps"] = JsonObject().apply { addProperty("driving_licence_required", true) }
        val activity = open(skipEntryPoint = true)
        val step = await { activity.step() as? DrivingLicenceCaptureStepFragment }
        await { step.view?.findViewById<TextView>(R.id.drivingLicenceCaptureStepContinueButton)?.takeIf { it.hasOnClickListeners() } }
            .performClick()
        // The format chooser lives in the step's child fragment manager, and the parent of its
        // first iconLabelText is clicked as the option row.
        val chooser = await { step.childFragmentManager.fragments.firstOrNull() as? DrivingLicenceDocumentFormatSelectionDialogFragment }
        await { chooser.view?.findViewById<android.view.View>(R.id.iconLabelText) }.let { (it.parent as android.view.View).performClick() }

        val capture = await { shadowOf(activity).nextStartedActivity }
        // The capture intent must carry the sdk_token that the server wrote into the application.
        assertEquals(Ixsafen.ACTION_CAPTURE, capture.action)
        assertEquals(application.get("sdk_token").asString, capture.getStringExtra(Ixsafen.EXTRA_SDK_TOKEN))
        // startResolved runs the capture activity, and its result code and intent are fed back to
        // the flow as the result of the capture request.
        val camera = startResolved(Intent(capture))
        shadowOf(activity).receiveResult(capture, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)

        // Waits until the host shows any step other than licence capture.
        await { activity.step()?.takeIf { it !is DrivingLicenceCaptureStepFragment } }
        // single() fails unless exactly one applicant was created.
        val applicant = backend.server.state.collection("identity_check_applicants").values.single()
        assertEquals(true, applicant.get("with_face_capture").asBoolean)
        assertEquals(true, applicant.get("check_initiated").asBoolean)
    }

    @Test
    fun theCompletedSummaryOpensTheCarpoolingBonusExplanation() {
        // Entry point, name and street are stored before opening, so the flow starts on the
        // completed summary.
        listOf("entry_point" to "WELCOME", "first_name" to "Ada", "street" to "1 rue de la Paix").forEach { (key, value) -> application.addProperty(key, value) }
        val activity = open(skipEntryPoint = false)
        val status = await { activity.findViewById<TextView>(R.id.appBarStatusText)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("Up to 100 € for carpooling", status.text.toString())

        activity.requireViewById<TextView>(R.id.appBarActionButton).performClick()

        // No wait is used, so the click must start the explanation screen at once.
        assertEquals(CarpoolingBonusExplanationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theSummaryShowsWhichStepsAreDone() {
        // Only entry_point and first_name are stored, leaving the summary in progress.
        application.addProperty("entry_point", "WELCOME")
        application.addProperty("first_name", "Ada")
        val activity = open(skipEntryPoint = false)
        val summary = await { activity.step() as? EntryPointSummaryInProgressStepFragment }
        // The list is accepted only once it holds two rows.
        val steps = await { summary.view?.findViewById<RecyclerView>(R.id.listSecondaryList)?.takeIf { it.adapter?.itemCount == 2 } }

        assertEquals(2, steps.adapter?.itemCount)
    }

    @Test
    fun theVoucherStepSendsTheChosenVoucher() {
        application.addProperty("first_name", "Ada")
        application.addProperty("street", "1 rue de la Paix")
        // One FUEL voucher is seeded, the list is awaited at 3 items and the row at position 1 is
        // tapped; the stored voucher_type FUEL shows that this row is the seeded voucher.
        backend.server.state.collection("esc_content")["steps"] = JsonObject().apply {
            add("vouchers", JsonArray().apply {
                add(JsonObject().apply { addProperty("type", "FUEL"); addProperty("title", "Fuel"); addProperty("icon", "https://icons.example/fuel") })
            })
        }
        val activity = open(skipEntryPoint = true)
        val step = await { activity.step() as? VoucherSelectionStepFragment }
        val list = await { step.view?.findViewById<RecyclerView>(R.id.voucherSelectionStepVoucherSelectionStepItemsList)?.takeIf { it.adapter?.itemCount == 3 } }
        // Scrolling first lets RecyclerView bind position 1 so that its holder can be found.
        list.scrollToPosition(1)
        await { list.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        // Submitting waits until the button becomes enabled after the pick.
        val submit = await { step.requireView().requireViewById<TextView>(R.id.voucherSelectionStepSubmitButton).takeIf { it.isEnabled } }

        submit.performClick()

        await { shadowOf(activity).nextStartedActivity }
        assertEquals("FUEL", application.get("voucher_type").asString)
    }

    @Test
    fun theSuccessScreenShowsTheOnboardingSuccess() {
        backend.server.state.collection("esc_content")["success"] = JsonObject().apply {
            add("onboarding_success", JsonObject().apply {
                addProperty("title", "You are in!"); addProperty("subtitle", "Your bonus is on its way")
                addProperty("primary_cta_title", "Receive money"); addProperty("secondary_cta_title", "Later")
            })
        }
        val intent = SuccessStepContract().createIntent(RuntimeEnvironment.getApplication(), SuccessStepContract.SuccessStepInput.DefaultInput)
        // Pauses the Choreographer before setup, so frame callbacks run only when the clock is
        // advanced.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(SuccessStepActivity::class.java, intent).setup().get()

        // Every checked node that exposes ScrollBy is scrolled 200 px down, and the match is the
        // node whose text is the seeded title.
        ComposeScreens.awaitNode(activity) { node ->
            node.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 200f)
            node.text() == "You are in!"
        }
        // The screen must have requested the onboarding_success step content from the server.
        assertTrue(backend.server.received.any { it.path.endsWith("steps/onboarding_success") })
    }
}
