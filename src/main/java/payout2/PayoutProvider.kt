/*
 * Contract that every payout source implements; both actions return an Observable whose emissions
 * carry no data.
 */
package payout2

import com.syleto.baseapp.data.Provider
import com.syleto.squirrelpayment.payout.model.PayoutAddBankAccountRequest
import io.reactivex.Observable

interface PayoutProvider : Provider {
    fun requestPayout(idempotencyKey: String): Observable<Unit>
    fun addBankAccount(payoutAddBankAccountRequest: PayoutAddBankAccountRequest): Observable<Unit>
}
