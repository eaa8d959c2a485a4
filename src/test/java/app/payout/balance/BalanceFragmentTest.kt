/*
 * Seeds one payment account with a 12,50 € balance and one completed trip, then opens
 * PayoutActivity with the intent that PayoutContract builds. The test polls the screen's text
 * until it shows both the formatted balance and the trip title. The texts helper walks the whole
 * view tree to collect the text of every TextView.
 */
package app.payout.balance

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.payout.PayoutContract
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syleto.squirrelpayment.payout.activity.PayoutActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.waitUntil

/** Opening the payout screen shows the user's balance and transactions from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class BalanceFragmentTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Descends depth-first through each ViewGroup in child order and keeps each TextView's text.
     * Other leaf views add nothing.
     */
    private fun View.texts(): List<String> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull((this as? TextView)?.text?.toString())

    @Test
    fun openingThePayoutScreenShowsTheBalanceAndTransactions() {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        backend.server.state.collection("payment_accounts")[user.uuid] = JsonObject().apply {
            // Expected on screen as "12,50 €".
            addProperty("balance_cents", 1250L)
            add("bank_account", JsonObject().apply { addProperty("iban", "FR7630006000011234567890189"); addProperty("holder", "Marie Curie") })
            add("transactions", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("id", "t1"); addProperty("title", "Trip to Lyon"); addProperty("subtitle", "Paris")
                    addProperty("amount_cents", 500L); addProperty("state", "COMPLETED"); addProperty("type", "DRV_TRIP_REQUEST")
                    addProperty("date", "2026-12-01")
                })
            })
        }

        // setup() takes the activity through creation and resume before the wait begins.
        val screen = Robolectric.buildActivity(PayoutActivity::class.java, PayoutContract().createIntent(app, Unit)).setup().get()

        // waitUntil repeats the check until it holds. containsAll ignores order and any other text
        // on screen.
        waitUntil { screen.window.decorView.texts().containsAll(listOf("12,50 €", "Trip to Lyon")) }
    }
}
