/*
 * Exposes payout actions as Completables by running each one through
 * ProviderManager.callObservable, which hands the lambda a PayoutProvider. Emitted values are
 * discarded, so callers see only completion or error. When the provider emits a value,
 * requestTransfer also holds back completion until at least two seconds after it was called.
 */
package payout2

import com.syleto.android.localdatetime.LocalDate
import com.syleto.baseapp.data.ProviderManager
import com.syleto.squirrelpayment.payout.model.PayoutAddBankAccountRequest
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.math.max
import javax.inject.Provider as Provider2

class PayoutManager(payoutProvider: List<Provider2<PayoutProvider>>) :
    ProviderManager<PayoutProvider>(payoutProvider) {

    fun addBankAccount(
        iban: String,
        firstName: String,
        lastName: String,
        birthDate: LocalDate
    ): Completable {
        return callObservable { provider ->
            callAddBankAccount(
                iban,
                firstName,
                lastName,
                birthDate,
                provider
            )
        }.ignoreElement()
    }

    fun requestTransfer(transactionUuid: String): Completable {
        // Measured when requestTransfer is called, not when the Completable is subscribed, so
        // subscribing late shortens the wait.
        val startTime = System.currentTimeMillis()

        return callObservable { provider ->
            callRequestPayout(
                transactionUuid,
                provider
            )
        }.toObservable()
            .delay {
                delayRemaining(startTime, it)
            }
            .ignoreElements()
    }

    private fun callAddBankAccount(
        iban: String,
        firstName: String,
        lastName: String,
        birthDate: LocalDate,
        provider: PayoutProvider
    ): Observable<Unit> {
        return provider.addBankAccount(PayoutAddBankAccountRequest(iban, firstName, lastName, birthDate))
    }

    private fun callRequestPayout(transactionUuid: String, provider: PayoutProvider): Observable<Unit> {
        return provider.requestPayout(transactionUuid)
    }

    // waits until at least two seconds have passed since the request started
    private fun delayRemaining(startTime: Long, it: Unit) =
        Observable.timer(max(0L, 2000 - (System.currentTimeMillis() - startTime)), TimeUnit.MILLISECONDS)

}
