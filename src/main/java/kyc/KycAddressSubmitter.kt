/*
 * Submits a KYC address, completing with Unit or an error.
 */
package kyc

import com.syleto.squirrelpayment.kyc.model.AddressForKYC
import io.reactivex.Single

interface KycAddressSubmitter {
    fun submitAddress(addressForKYC: AddressForKYC): Single<Unit>
}
