/*
 * Seeds a payment account with a balance and a mandatory address KYC item, opens the payout screen
 * and waits for the reason text. It then clicks the nearest ancestor that has a click listener and
 * expects the started intent to name KYCActivity, which the test builds itself from that intent.
 * The address step counts as shown once exactly three EditTexts exist. The test fills them in
 * order, clicks the first enabled confirm button and waits for the activity to finish. The final
 * check reads the same JsonObject that was put in the collection, so it passes only if that object
 * was changed in place.
 */
package com.syleto.squirrelpayment.kyc

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.payout.PayoutContract
import com.google.gson.JsonObject
import com.syleto.squirrel.common.view.ConfirmButton
import com.syleto.squirrelpayment.payout.activity.PayoutActivity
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

/** The balance's KYC reason opens the KYC screen; its address step sends the address, which the backend keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class KYCActivityTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Depth-first flattening of a view tree with the view first; a non-group view contributes only
     * itself.
     */
    private fun View.all(): List<View> = listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all() } else emptyList()

    @Test
    fun theKycReasonOpensTheAddressStepWhoseAddressIsStored() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        val account = JsonObject().apply {
            addProperty("balance_cents", 1250L)
            add("kyc", JsonObject().apply { addProperty("address", "MANDATORY") })
        }
        // The account is keyed by the signed-in user's uuid, and this same object is read back at
        // the end.
        backend.server.state.collection("payment_accounts")[user.uuid] = account

        val payout = Robolectric.buildActivity(PayoutActivity::class.java, PayoutContract().createIntent(app, Unit)).setup().get()
        val reason = awaitMain("the KYC reason") { payout.window.decorView.all().firstOrNull { (it as? TextView)?.text == "Verify your details" } }
        // Climbs from the text, including the text itself, to the first view with a click
        // listener; the sequence ends at the root, and first throws if none has a listener.
        generateSequence(reason) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val intent = awaitStartedActivity(payout)
        assertEquals(KYCActivity::class.java.name, intent.component?.className)

        val kyc = Robolectric.buildActivity(KYCActivity::class.java, intent).setup().get()
        // Any count other than three EditTexts yields null, which keeps awaitMain polling.
        val fields = awaitMain("the address step") { kyc.window.decorView.all().filterIsInstance<EditText>().takeIf { it.size == 3 } }
        // zip pairs the values with the fields in tree order: the first field gets the street
        // line, the second the postal code and the third the city.
        listOf("12 rue de la Paix", "75002", "Paris").zip(fields).forEach { (text, field) -> field.requestFocus(); field.setText(text) }
        // Polls until a ConfirmButton is enabled, since it need not be enabled right after the
        // text changes.
        val confirm = awaitMain("the confirm button") { kyc.window.decorView.all().filterIsInstance<ConfirmButton>().firstOrNull { it.isEnabled } }
        confirm.performClick()

        // Waits for the activity to finish before reading the stored object, so the assertion does
        // not run ahead of the submission.
        waitUntil { kyc.isFinishing }
        val stored = account.getAsJsonObject("address")
        // Reads the three stored keys in the same order as the typed values, so a swapped field
        // fails the comparison.
        assertEquals(listOf("12 rue de la Paix", "75002", "Paris"), listOf("street", "postal_code", "city").map { stored.get(it).asString })
    }
}
