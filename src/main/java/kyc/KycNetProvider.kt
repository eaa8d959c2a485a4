/*
 * Network-backed KycProvider that sends address updates through KycApi, using the base class's
 * callWithRetry to turn the Observable response into a Single.
 */
package kyc

import com.syleto.squirrelpayment.kyc.model.UpdateAddressRequest
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.network.error.BasePresenter
import session.UserTokenRepository

class KycNetProvider(
    userTokenNetProvider: UserTokenRepository,
    kycEdgeService: KycApi
) : BasePresenter<KycApi>(userTokenNetProvider, kycEdgeService), KycProvider {

    /**
     * Overrides the base class's scheduler hook with RxJava's IO scheduler.
     */
    override fun scheduler(): Scheduler {
        return Schedulers.io()
    }

    override fun updateAccount(updateAddressRequest: UpdateAddressRequest): Single<Unit> =
        callWithRetry(service.updateAccount(updateAddressRequest))
}
