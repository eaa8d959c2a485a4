/*
 * In-memory PayoutProvider built on a MemoryCache of bank account details. Both payout actions
 * complete at once without emitting, so nothing is stored or sent. It reports the MEMORY data
 * source, a five-minute expiration and the Android main thread as its scheduler.
 */
package payout2

import com.syleto.baseapp.data.DataSource
import com.syleto.baseapp.data.MemoryCache
import com.syleto.squirrelpayment.payout.model.PayoutAddBankAccountRequest
import com.syleto.squirrelpayment.payout.model.PayoutGetBankAccountDetails
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

class PayoutMemoryProvider : MemoryCache<PayoutGetBankAccountDetails>(), PayoutProvider {

    override fun requestPayout(idempotencyKey: String): Observable<Unit> = Observable.empty()

    override fun addBankAccount(payoutAddBankAccountRequest: PayoutAddBankAccountRequest): Observable<Unit> = Observable.empty()

    override fun dataSource(): DataSource {
        return DataSource.MEMORY
    }

    override fun expirationDuration(): Duration {
        return 5.minutes
    }

    override fun scheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }
}
