/*
 * Drives the identity check document capture end to end under Robolectric against the test
 * backend. Each capture test signs a user in and builds DocumentCaptureActivity from a contract
 * intent. It fills the name step and picks a document type through nameAndDocument, then uses
 * captureSdkStart to take the capture SDK's start out of the intents queued for a result. Results
 * are fed back by hand with receiveResult, and backend state such as applicants and profile flags
 * is checked after the relevant step. The push test instead checks only which activity the home
 * starts and with which navigation input.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.identitycheck.AddPaymentContract
import com.ixsafen.android.sdk.capture.Ixsafen
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.common.pushnotification.PushNotificationType
import com.syleto.squirrel.R
import identitycheck.DocumentCaptureContract
import org.junit.Assert.assertEquals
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
import testsupport.ComposeScreens.awaitNode
import testsupport.ComposeScreens.text
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.awaitStartedActivity
import testsupport.startResolved

/**
 * The "ID needed" screen's continue opens the document capture: the name step creates the applicant, the
 * passport is captured by the capture SDK stand-in's screen (a passport flow has no face step), the completion step
 * starts the check without face capture, and the flow
 * ends on the pending identity check screen with a captured result for the explanation screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class DocumentCaptureActivityTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theExplanationsContinueCapturesAPassportAndStartsTheCheck() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        // The profile gets the same first and last names that the name step types later.
        user.profile.addProperty("first_name", "Jeanne")
        user.profile.addProperty("last_name", "Martin")
        // Pausing the shadow choreographer before setup applies to every Compose screen built
        // afterwards in this test.
        ShadowChoreographer.setPaused(true)
        val input = AddPaymentContract.AddPaymentInput("Check your identity to pay.", "ID needed", false, "Continue", "Later")
        val explanation = Robolectric.buildActivity(IdentityCheckExplanationActivity::class.java, AddPaymentContract().createIntent(app, input)).setup().get()
        // The match accepts a clickable node whose own text is the label, or one of whose direct
        // children carries it; deeper descendants are not searched. Invoking the OnClick action
        // runs the button's handler without dispatching touch events.
        awaitNode(explanation) { it.config.contains(SemanticsActions.OnClick) && (it.text() == "Continue" || it.children.any { c -> c.text() == "Continue" }) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val captureIntent = awaitStartedActivity(explanation)
        // Resolving through the package manager checks that the started intent reaches an activity
        // declared for the app, not merely that it names a class.
        assertEquals(DocumentCaptureActivity::class.java.name, app.packageManager.resolveActivity(captureIntent, 0)?.activityInfo?.name)

        val capture = Robolectric.buildActivity(DocumentCaptureActivity::class.java, captureIntent).setup().get()
        capture.nameAndDocument("Passport")
        val sdk = capture.captureSdkStart()
        // getValue throws when no applicant is stored under the user's uuid, so this line also
        // checks that the name step created one.
        val applicant = backend.server.state.collection("identity_check_applicants").getValue(user.uuid)
        assertEquals("Jeanne", applicant.get("first_name").asString)
        // The SDK intent must carry the token the backend stored for this applicant.
        assertEquals(applicant.get("sdk_token").asString, sdk.intent.getStringExtra(Ixsafen.EXTRA_SDK_TOKEN))
        // A passport choice sends exactly one document type to the SDK.
        assertEquals(listOf("PASSPORT"), sdk.intent.getStringArrayExtra(Ixsafen.EXTRA_DOCUMENT_TYPES)?.toList())
        // startResolved gets a copy of the SDK intent, while sdk.intent itself is used to route
        // that activity's result code and data back to the capture.
        val camera = startResolved(Intent(sdk.intent))
        shadowOf(capture).receiveResult(sdk.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)

        // startedForResult pops intents from the capture's queue until one targets the pending
        // screen, so any starts queued before it are consumed here.
        val pending = awaitMain("the pending screen") {
            capture.startedForResult { it.component?.className == PendingIdentityCheckActivity::class.java.name }
        }
        // The check is started without face capture, and starting it marks the profile as pending.
        assertEquals(false, applicant.get("with_face_capture").asBoolean)
        assertEquals(true, user.profile.get("identity_check_pending").asBoolean)
        // The pending screen is answered with RESULT_OK and no data, after which the capture is
        // expected to finish.
        shadowOf(capture).receiveResult(pending.intent, Activity.RESULT_OK, null)

        // takeIf maps false to null, so the awaited value is non-null only once the capture is
        // finishing.
        awaitMain("the capture's end") { capture.isFinishing.takeIf { it } }
        // parseResult reads the result code and data the capture set; a completed passport flow
        // must parse as Captured.
        val result = DocumentCaptureContract().parseResult(shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        assertEquals(DocumentCaptureContract.Result.Captured, result)
        // Only the capture's result code reaches the explanation, with no data, and the
        // explanation then finishes with RESULT_OK.
        shadowOf(explanation).receiveResult(captureIntent, shadowOf(capture).resultCode, null)
        awaitMain("the explanation's end") { explanation.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(explanation).resultCode)
    }

    @Test
    fun anIdentityCheckPushOpensTheCaptureFromTheHome() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn()
        // The push type rides in the "extra_notification_type" extra of an intent aimed directly
        // at the home activity.
        val push = Intent(app, BottomBarActivity::class.java)
            .putExtra("extra_notification_type", PushNotificationType.IDENTITY_CHECK_FLOW_OPENING)
        // The controller is kept so the home can be torn down at the end.
        val home = Robolectric.buildActivity(BottomBarActivity::class.java, push).setup()

        val started = awaitStartedActivity(home.get())
        assertEquals(DocumentCaptureActivity::class.java.name, app.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
        // A capture opened from this push carries the Done navigation, unlike the Mandatory and
        // Optional values used in the other tests.
        assertEquals(DocumentCaptureContract.DocumentCaptureNavigation.Done, started.getSerializableExtra("extra_navigation_input"))
        // Pause, stop and destroy take the home through the end of its lifecycle before the test
        // returns.
        home.pause().stop().destroy()
    }

    @Test
    fun aRefusedCheckEndsOnTheErrorScreenWithTheBackendsMessage() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        ShadowChoreographer.setPaused(true)
        // The capture is opened directly from its contract with Mandatory navigation, without
        // going through the explanation screen.
        val intent = DocumentCaptureContract().createIntent(app, DocumentCaptureContract.DocumentCaptureNavigation.Mandatory)
        val capture = Robolectric.buildActivity(DocumentCaptureActivity::class.java, intent).setup().get()
        capture.nameAndDocument("Passport")
        val sdk = capture.captureSdkStart()
        // The applicant is removed after the SDK start but before its result, so when the capture
        // reports back the backend has no applicant for this user.
        backend.server.state.collection("identity_check_applicants").remove(user.uuid)
        // The SDK itself reports RESULT_OK with no data; the error screen follows from the
        // backend's refusal alone.
        shadowOf(capture).receiveResult(sdk.intent, Activity.RESULT_OK, null)

        val error = awaitMain("the error screen") {
            capture.startedForResult { it.component?.className == DocumentCaptureErrorScreenActivity::class.java.name }
        }
        // The error screen is built from the exact intent the capture started, so the message it
        // shows came through that intent.
        val screen = Robolectric.buildActivity(DocumentCaptureErrorScreenActivity::class.java, error.intent).setup().get()
        assertEquals("No applicant was created for this user.", screen.requireViewById<TextView>(R.id.profileHeaderTitleText).text.toString())
        // The action button finishes the error screen at once, since the next assertion checks
        // without waiting.
        screen.requireViewById<TextView>(R.id.profileHeaderActionButton).performClick()
        assertEquals(true, screen.isFinishing)
        // The capture is told that the error screen was cancelled, and it maps this to a Failed
        // result.
        shadowOf(capture).receiveResult(error.intent, Activity.RESULT_CANCELED, null)

        awaitMain("the capture's end") { capture.isFinishing.takeIf { it } }
        assertEquals(DocumentCaptureContract.Result.Failed, DocumentCaptureContract().parseResult(shadowOf(capture).resultCode, null))
        // A refused check leaves no identity_check_pending key on the profile at all, rather than
        // a false value.
        assertEquals(false, user.profile.has("identity_check_pending"))
    }

    @Test
    fun aDrivingLicenceAsksForItsFormatBeforeTheCapture() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn()
        ShadowChoreographer.setPaused(true)
        val intent = DocumentCaptureContract().createIntent(app, DocumentCaptureContract.DocumentCaptureNavigation.Optional)
        val capture = Robolectric.buildActivity(DocumentCaptureActivity::class.java, intent).setup().get()
        val typeStep = capture.nameAndDocument("Driving licence")

        // The format choice is a dialog fragment in the type step's child fragment manager, not in
        // the activity's. The as? cast keeps the wait going while the first child is absent or of
        // another type.
        val formats = awaitMain("the format choice") {
            typeStep.childFragmentManager.fragments.firstOrNull() as? DrivingLicenceDocumentFormatSelectionDialogFragment
        }
        // Rows are the direct children of the dialog's root view, and the wait returns the first
        // one whose title reads "Paper licence".
        awaitMain("the paper licence row") {
            (formats.view as? ViewGroup)?.children?.firstOrNull { it.requireViewById<TextView>(R.id.imageTextTitleText).text == "Paper licence" }
        }.performClick()

        val sdk = capture.captureSdkStart()
        assertEquals(listOf("DRIVING_LICENCE"), sdk.intent.getStringArrayExtra(Ixsafen.EXTRA_DOCUMENT_TYPES)?.toList())
        // The default of 0 makes a missing step-count extra fail the check; the paper licence
        // capture must ask for 2 steps.
        assertEquals(2, sdk.intent.getIntExtra(Ixsafen.EXTRA_STEP_COUNT, 0))
    }

    /** Fills the name step and taps the document type row labelled [label]; returns the type step. */
    private fun DocumentCaptureActivity.nameAndDocument(label: String): DocumentCaptureDocumentTypeStepFragment {
        // step() is the last fragment in the activity's manager, so the wait passes once the name
        // step is the most recently added one.
        val nameStep = awaitMain("the name step") { step() as? DocumentCaptureNameStepFragment }
        // The first name goes into the view with id emailInput and the last name into the one with
        // id passwordInput.
        nameStep.requireView().requireViewById<EditText>(R.id.emailInput).setText("Jeanne")
        nameStep.requireView().requireViewById<EditText>(R.id.passwordInput).setText("Martin")
        nameStep.requireView().requireViewById<TextView>(R.id.button).performClick()

        // After the button tap, the type step is awaited in the same way, as the newest fragment.
        val typeStep = awaitMain("the document type step") { step() as? DocumentCaptureDocumentTypeStepFragment }
        val list = typeStep.requireView().requireViewById<RecyclerView>(R.id.toolbarRecyclerList)
        // A RecyclerView's children are only the rows laid out so far, so the wait repeats until a
        // row with this label is bound.
        awaitMain("the $label row") {
            list.children.firstOrNull { it.requireViewById<TextView>(R.id.documentTypeLabel).text == label }
        }.performClick()
        return typeStep
    }

    /**
     * Returns the first intent started for a result whose action is the capture SDK's; any intents
     * before it in the queue are dropped.
     */
    private fun Activity.captureSdkStart() = awaitMain("the capture SDK") { startedForResult { it.action == Ixsafen.ACTION_CAPTURE } }

    /** The next activity started for a result that [match]es (the explanation's own start of the capture is also listed). */
    private fun Activity.startedForResult(match: (Intent) -> Boolean) =
        generateSequence { shadowOf(this).nextStartedActivityForResult }.firstOrNull { match(it.intent) }

    /**
     * Null while no fragment has been added.
     */
    private fun DocumentCaptureActivity.step(): Fragment? = supportFragmentManager.fragments.lastOrNull()
}
