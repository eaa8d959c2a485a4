package app.payment.domain

import app.banking.BalanceDetails.BalanceTransferState
import app.banking.DisabledTransferReason
import app.di3.TalveNorNetwork
import app.payment.domain.GetBalanceDetailsUseCase.BalanceState.BalanceSuccessState
import app.payment.mapper.PaymentAccountRepositoryImpl
import app.talvenor.payment.AccountService
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import payment.account.PaymentAccountStore
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp

/** The balance's transfer state: open with the bank account's owner and IBAN, closed with the server's reasons; transactions split by state. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class GetBalanceDetailsUseCaseTest {
    /**
     * Provides sign-in and the server state that the account is written into.
     */
    @get:Rule val backend = BackendRule()

    @Test
    fun transferIsOpenWithABankAccountAndClosedOnAnEmptyBalance() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val user = backend.signIn()
        val account = JsonObject().apply {
            // 1250 cents is expected as "12,50 €", with a comma as the decimal separator.
            addProperty("balance_cents", 1250L)
            add("bank_account", JsonObject().apply { addProperty("iban", "FR7630006000011234567890189"); addProperty("holder", "Marie Curie") })
            add("transactions", JsonArray().apply {
                // The index gives t1 and t2 different days. t1 is PENDING and t2 is COMPLETED,
                // which gives the expected split.
                listOf("t1" to "PENDING", "t2" to "COMPLETED").forEachIndexed { i, (id, state) ->
                    add(JsonObject().apply {
                        addProperty("id", id); addProperty("title", "Trip $id"); addProperty("subtitle", "Paris")
                        addProperty("amount_cents", 500L); addProperty("state", state); addProperty("type", "DRV_TRIP_REQUEST")
                        addProperty("date", "2026-12-0${i + 1}")
                    })
                }
            })
        }
        // Keyed by the signed-in user's uuid.
        backend.server.state.collection("payment_accounts")[user.uuid] = account
        val network = TalveNorNetwork.get(app)
        val store = PaymentAccountStore()
        val repository = PaymentAccountRepositoryImpl(
            network.jsonRetrofit.create(AccountService::class.java), store, network.talveNorApiCallHandler, Dispatchers.IO,
        )

        // first() takes the first state, and the cast fails the test unless that state is a
        // success.
        val open = GetBalanceDetailsUseCase(repository).execute().first() as BalanceSuccessState
        // An enabled transfer carries the formatted balance, the holder and the IBAN, in that
        // order.
        assertEquals(BalanceTransferState.Enabled("12,50 €", "Marie Curie", "FR7630006000011234567890189"), open.balanceDetails.balanceTransferState)
        assertEquals(listOf("t1") to listOf("t2"), open.balanceDetails.pendingTransactions.map { it.id } to open.balanceDetails.completedTransactions.map { it.id })

        account.addProperty("balance_cents", 0L)
        // The refresh comes after the change, so the second read reflects the zero balance now on
        // the server.
        repository.refresh()
        val closed = GetBalanceDetailsUseCase(repository).execute().first() as BalanceSuccessState
        // A zero balance disables the transfer with one reason that carries the server's message.
        assertEquals(
            BalanceTransferState.Disabled(listOf(DisabledTransferReason.MinimumAmountNotReachedRequirement("Your balance is empty"))),
            closed.balanceDetails.balanceTransferState,
        )
    }
}
