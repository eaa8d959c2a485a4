/*
 * Exercises the payout manager from ProfileModule against payment_accounts on the fake backend.
 * Adding a bank account stores the holder's full name, and a transfer moves the whole balance into
 * a payouts entry keyed by the transfer id. Completables are awaited by subscribing and running
 * the main looper, which the calls need to finish. IbanInput is checked on its own, and a transfer
 * without a bank account must fail and leave the balance as it was.
 */
package payout2

import app.di3.ProfileModule
import com.google.gson.JsonObject
import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrelpayment.payout.model.IbanInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule
import io.reactivex.Completable
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PayoutManagerTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each read goes to the server state's collection at that moment.
     */
    private val accounts get() = backend.server.state.collection("payment_accounts")

    // The cache provider works on the main thread: the test runs its looper while a call is pending.
    private fun Completable.await(): Throwable? {
        var done = false
        var error: Throwable? = null
        // Either callback sets done, so a failure also ends the wait and comes back as the
        // returned Throwable. A null return means the Completable completed.
        subscribe({ done = true }, { error = it; done = true })
        waitUntil { done }
        return error
    }

    @Test
    fun userAddsABankAccountThenTransfersTheWholeBalance() {
        val user = backend.signIn().uuid
        // The balance is in cents: 2500 is 25.00.
        accounts[user] = JsonObject().apply { addProperty("balance_cents", 2500) }
        val payouts = ProfileModule.providePayoutManager(app)

        val iban = "FR76 3000 6000 0112 3456 7890 189"
        assertTrue(IbanInput(iban, hasFocus = false).isValid())
        assertNull(payouts.addBankAccount(iban, "Camille", "Martin", LocalDate(1990, 4, 12)).await())
        // The first and last names are stored joined by a single space.
        assertEquals("Camille Martin", accounts[user]!!.getAsJsonObject("bank_account").get("holder").asString)

        // Timed around the transfer to check its minimum duration.
        val start = System.currentTimeMillis()
        assertNull(payouts.requestTransfer("transfer-1").await())
        // The confirmation stays on screen at least two seconds.
        assertTrue(System.currentTimeMillis() - start >= 2000)
        assertEquals(0L, accounts[user]!!.get("balance_cents").asLong)
        // All 2500 cents move into the payout named after the transfer id, and the balance drops
        // to 0.
        assertEquals(2500L, accounts[user]!!.getAsJsonObject("payouts").getAsJsonObject("transfer-1").get("amount_cents").asLong)
    }

    @Test
    fun ibanRulesAndATransferWithoutBankAccountFails() {
        // Wrong check digits, unknown country, wrong length for the country.
        assertFalse(IbanInput("FR76 3000 6000 0112 3456 7890 188", hasFocus = false).isValid())
        assertFalse(IbanInput("XX76 3000 6000 0112 3456 7890 189", hasFocus = false).isValid())
        assertFalse(IbanInput("FR76 3000 6000 0112 3456 7890", hasFocus = false).isValid())
        // Lower-case letters and spaces are accepted when the digits are right.
        assertTrue(IbanInput("de89 3704 0044 0532 0130 00", hasFocus = false).isValid())

        val user = backend.signIn().uuid
        accounts[user] = JsonObject().apply { addProperty("balance_cents", 900) }
        // No bank_account was added for this user, so the transfer must fail.
        val error = ProfileModule.providePayoutManager(app).requestTransfer("transfer-2").await()
        assertNotNull(error)
        // The 900 cents remain, so the failed transfer moved nothing.
        assertEquals(900L, accounts[user]!!.get("balance_cents").asLong)
    }
}
