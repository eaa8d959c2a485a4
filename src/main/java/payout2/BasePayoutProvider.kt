/*
 * Network-backed PayoutProvider that sends both payout operations to the PayoutEdgeService
 * returned by getApi. Each call is wrapped in callWithRetry and converted to an Observable, and
 * the class reports Schedulers.io() as its scheduler. It is open, so subclasses can override
 * single operations.
 */
package payout2

import app.network.error.BasePresenter
import com.syleto.squirrelpayment.payout.model.PayoutAddBankAccountRequest
import com.syleto.squirrelpayment.payout.model.PayoutTransferRequest
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import session.UserTokenRepository

open class BasePayoutProvider(
    userTokenNetProvider: UserTokenRepository,
    payoutEdgeService: PayoutEdgeService
) : BasePresenter<PayoutEdgeService>(userTokenNetProvider, payoutEdgeService), PayoutProvider {

    override fun scheduler(): Scheduler {
        return Schedulers.io()
    }

    override fun requestPayout(idempotencyKey: String): Observable<Unit> {
        // The caller's idempotency key becomes the body of the transfer request.
        return callWithRetry(getApi().requestTransfer(PayoutTransferRequest(idempotencyKey))).toObservable()
    }

    override fun addBankAccount(payoutAddBankAccountRequest: PayoutAddBankAccountRequest): Observable<Unit> {
        return callWithRetry(getApi().addBankAccount(payoutAddBankAccountRequest)).toObservable()
    }
}
