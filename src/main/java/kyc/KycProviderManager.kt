/*
 * Wraps an AddressForKYC in an UpdateAddressRequest and passes it to the KycProvider that
 * ProviderManager's call helper supplies, so the class can act as a KycAddressSubmitter.
 */
package kyc

import com.syleto.baseapp.data.ProviderManager
import com.syleto.squirrelpayment.kyc.model.AddressForKYC
import com.syleto.squirrelpayment.kyc.model.UpdateAddressRequest
import io.reactivex.Single
import javax.inject.Provider

class KycProviderManager(providers: List<Provider<out KycProvider>>) :
    ProviderManager<KycProvider>(providers), KycAddressSubmitter {

    override fun submitAddress(addressForKYC: AddressForKYC): Single<Unit> = call {
        it.updateAccount(UpdateAddressRequest(addressForKYC))
    }
}
