/*
 * Seeds an account holding 1250 balance cents and a bank account, then opens the payout screen and
 * clicks the balance fragment's enabled action button, which must start
 * PayoutTransferBalanceActivity. Built from that intent, the confirmation shows the formatted
 * amount and the holder name. The test drags its slider with a down event, progress set to the
 * maximum, and an up event. Once the activity finishes, the same account object must show a zero
 * balance and exactly one payout of the full amount.
 */
package com.syleto.squirrelpayment.payout.activity

import android.os.SystemClock
import android.view.MotionEvent
import app.payout.PayoutContract
import app.payout.balance.BalanceFragment
import app.resources.ids2.ViewResourceIds
import com.google.gson.JsonObject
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

/** The balance's transfer opens the confirmation; sliding it to the end moves the balance to the bank account. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class PayoutTransferBalanceActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun slidingTheConfirmationTransfersTheBalance() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        val account = JsonObject().apply {
            addProperty("balance_cents", 1250L)
            add("bank_account", JsonObject().apply { addProperty("iban", "FR7630006000011234567890189"); addProperty("holder", "Marie Curie") })
        }
        backend.server.state.collection("payment_accounts")[user.uuid] = account
        val payout = Robolectric.buildActivity(PayoutActivity::class.java, PayoutContract().createIntent(app, Unit)).setup().get()
        // Polls until the frame container holds a BalanceFragment whose binding exists and whose
        // action button is enabled; a null at any step keeps polling.
        awaitMain("the transfer button") {
            (payout.supportFragmentManager.findFragmentById(ViewResourceIds.frameContainer) as? BalanceFragment)
                ?.getBinding()?.actionButton?.takeIf { it.isEnabled }
        }.performClick()

        val intent = awaitStartedActivity(payout)
        assertEquals(PayoutTransferBalanceActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val confirm = Robolectric.buildActivity(PayoutTransferBalanceActivity::class.java, intent).setup().get()
        with(confirm.binding) {
            // 1250 cents is expected as 12,50 €, with a comma decimal separator and the euro sign
            // after the amount; the holder name is expected in amountText.
            assertEquals("12,50 €", subtitleText.text.toString())
            assertEquals("Marie Curie", amountText.text.toString())
            // Both events share this value as their down time, and the up event's time is 100 ms
            // later, so together they form one gesture.
            val now = SystemClock.uptimeMillis()
            // The touches land at the slider's centre.
            val x = seekBar.width / 2f
            val y = seekBar.height / 2f
            seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
            // Progress jumps to maxValue between down and up, so the up event finds the slider at
            // its end, the state the test expects to trigger the transfer.
            seekBar.progress = seekBar.maxValue
            seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0))
        }

        waitUntil { confirm.isFinishing }
        // All 1250 cents leave the balance; single() on the payouts fails unless there is exactly
        // one payout entry.
        assertEquals(0L, account.get("balance_cents").asLong)
        assertEquals(1250L, account.getAsJsonObject("payouts").entrySet().single().value.asJsonObject.get("amount_cents").asLong)
    }
}
