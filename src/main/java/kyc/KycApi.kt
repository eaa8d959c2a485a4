package kyc

import Us.a_2
import Us.n_2
import com.syleto.squirrelpayment.kyc.model.UpdateAddressRequest
import io.reactivex.Observable

interface KycApi {
    /**
     * The whole request object is sent, and success carries no data.
     */
    @n_2("/1/payments/account")
    fun updateAccount(@a_2 updateAddressRequest: UpdateAddressRequest): Observable<Unit>
}
