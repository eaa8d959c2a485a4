/*
 * Drives the payout screen for an account that has a balance but no bank account. The first test
 * clicks the enabled transfer button and waits until the frame container holds
 * PayoutAddAccountFragment. It fills the four inputs, confirms, and waits until the stored account
 * gains bank_account and the container shows BalanceFragment again. The second test repeats that
 * flow and expects the confirmation activity to start. It then raises the stored balance, returns
 * a cancelled result and checks that no further activity starts once the new amount shows. The
 * third test checks IbanValidator on its own.
 */
package com.syleto.squirrelpayment.payout.fragment

import android.app.Activity
import android.os.Looper
import app.payout.PayoutContract
import app.payout.balance.BalanceFragment
import app.resources.ids2.ViewResourceIds
import com.google.gson.JsonObject
import com.syleto.squirrelpayment.payout.activity.PayoutActivity
import com.syleto.squirrelpayment.payout.activity.PayoutTransferBalanceActivity
import com.syleto.squirrelpayment.payout.model.IbanValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import testsupport.awaitStartedActivity
import testsupport.waitUntil

/** The balance's transfer without a bank account opens the bank account step, which stores the account. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PayoutAddAccountFragmentTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun transferWithoutBankAccountAddsTheAccountThenReturnsToTheBalance() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        val account = JsonObject().apply { addProperty("balance_cents", 1250L) }
        backend.server.state.collection("payment_accounts")[user.uuid] = account
        val screen = Robolectric.buildActivity(PayoutActivity::class.java, PayoutContract().createIntent(app, Unit)).setup().get()
        // Looks up the current fragment on each call, because the container's fragment is replaced
        // as the flow moves between steps.
        fun shown() = screen.supportFragmentManager.findFragmentById(ViewResourceIds.frameContainer)

        val transfer = awaitMain("the transfer button") { (shown() as? BalanceFragment)?.getBinding()?.actionButton?.takeIf { it.isEnabled } }
        transfer.performClick()
        val step = awaitMain("the bank account step") { shown() as? PayoutAddAccountFragment }
        // The inputs are filled in order with a first name, a last name, a date and the IBAN, and
        // the confirm button is awaited until enabled because it may lag the text changes.
        with(step.getBinding()) {
            firstInput.setText("Marie")
            secondInput.setText("Curie")
            thirdInput.setText("15/03/1990")
            fourthInput.setText("FR7630006000011234567890189")
            waitUntil { confirmButton.isEnabled }
            confirmButton.performClick()
        }

        // Both conditions are awaited together, so it does not matter whether the stored bank
        // account or the return to the balance step arrives first.
        waitUntil { account.has("bank_account") && shown() is BalanceFragment }
        val bank = account.getAsJsonObject("bank_account")
        assertEquals("FR7630006000011234567890189", bank.get("iban").asString)
        // The expected holder is the first and second inputs joined by one space.
        assertEquals("Marie Curie", bank.get("holder").asString)
    }

    @Test
    fun theResumedTransferOpensItsConfirmationOnceOnly() {
        val app = RuntimeEnvironment.getApplication()
        val account = JsonObject().apply { addProperty("balance_cents", 1250L) }
        backend.server.state.collection("payment_accounts")[backend.signIn().uuid] = account
        val screen = Robolectric.buildActivity(PayoutActivity::class.java, PayoutContract().createIntent(app, Unit)).setup().get()
        fun balance() = screen.supportFragmentManager.findFragmentById(ViewResourceIds.frameContainer) as? BalanceFragment

        awaitMain("the transfer button") { balance()?.getBinding()?.actionButton?.takeIf { it.isEnabled } }.performClick()
        with(awaitMain("the bank account step") { screen.supportFragmentManager.findFragmentById(ViewResourceIds.frameContainer) as? PayoutAddAccountFragment }.getBinding()) {
            firstInput.setText("Marie")
            secondInput.setText("Curie")
            thirdInput.setText("15/03/1990")
            fourthInput.setText("FR7630006000011234567890189")
            waitUntil { confirmButton.isEnabled }
            confirmButton.performClick()
        }
        // Confirming the bank account starts the transfer confirmation, which is identified by its
        // component class.
        val confirmation = awaitStartedActivity(screen)
        assertEquals(PayoutTransferBalanceActivity::class.java.name, confirmation.component?.className)

        // Back from the confirmation, the balance reloads with a new credit: no second confirmation opens.
        account.addProperty("balance_cents", 2000L)
        // Delivers a cancelled result with no data to the payout screen, as if the confirmation
        // had closed; the balance was raised to 2000 cents just before this.
        shadowOf(screen).receiveResult(confirmation, Activity.RESULT_CANCELED, null)
        // 2000 cents shows as "Transfer 20,00 €", which proves the balance reloaded after the
        // result before the test checks for a second start.
        waitUntil { balance()?.getBinding()?.actionButton?.text?.toString() == "Transfer 20,00 €" }
        // Drains the main looper so any queued task that could start an activity runs before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        // A null here means the shadow has no further activity start queued.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun theBankAccountStepAcceptsACypriotIban() {
        // The IBAN is passed with spaces between groups of four, so this passes only if the
        // validator accepts the spaced print form.
        assertTrue(IbanValidator.isValid("CY17 0020 0128 0000 0012 0052 7600"))
    }
}
