package kyc

import com.syleto.squirrelpayment.kyc.model.UpdateAddressRequest
import iq.a_2
import io.reactivex.Scheduler
import io.reactivex.Single
import network.BasePresenter
import session.UserTokenRepository

class KycNetProvider(
    userTokenNetProvider: UserTokenRepository,
    kycEdgeService: KycApi
) : BasePresenter<KycApi>(userTokenNetProvider, kycEdgeService), KycProvider {

    override fun scheduler(): Scheduler {
        return a_2.b()
    }

    /**
     * The result is returned unchanged as Unit, with no mapping, once callWithRetry turns it into
     * a Single.
     */
    override fun updateAccount(updateAddressRequest: UpdateAddressRequest): Single<Unit> =
        callWithRetry(service.updateAccount(updateAddressRequest))
}
