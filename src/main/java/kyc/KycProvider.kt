package kyc

import com.syleto.baseapp.data.Provider
import com.syleto.squirrelpayment.kyc.model.UpdateAddressRequest
import io.reactivex.Single

/**
 * The request arrives already wrapped, unlike KycAddressSubmitter, which takes the raw address.
 */
interface KycProvider : Provider {
    /**
     * Submits user account address to update
     * @param updateAddressRequest : user address
     * @return Single<Unit>
     */
    fun updateAccount(updateAddressRequest: UpdateAddressRequest): Single<Unit>
}
