/*
 * Retrofit endpoint that PATCHes the account with an address request body.
 */
package kyc

import com.syleto.squirrelpayment.kyc.model.UpdateAddressRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.PATCH

interface KycApi {
    @PATCH("/1/payments/account")
    fun updateAccount(@Body updateAddressRequest: UpdateAddressRequest): Observable<Unit>
}
