/*
 * Retrofit declaration of the two payout POST endpoints. Each takes its request object as the body
 * and emits Unit instead of a parsed response.
 */
package payout2

import com.syleto.squirrelpayment.payout.model.PayoutAddBankAccountRequest
import com.syleto.squirrelpayment.payout.model.PayoutTransferRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface PayoutEdgeService {

    @POST("/1/payments/bank_account")
    fun addBankAccount(@Body payoutAddBankAccountRequest: PayoutAddBankAccountRequest): Observable<Unit>

    @POST("/1/payments/account/payout/request")
    fun requestTransfer(@Body payoutTransferRequest: PayoutTransferRequest): Observable<Unit>
}
