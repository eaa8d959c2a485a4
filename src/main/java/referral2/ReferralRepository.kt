/*
 * Network-backed ReferralProvider that sends the Retrofit referral-code request through
 * callWithRetry, which turns the service's Observable into the Single the contract declares, and
 * supplies IoSchedulers.io() as its scheduler.
 */
package referral2

import app.network.error.BasePresenter
import com.syleto.squirrel.referral.model.Referral
import io.reactivex.Scheduler
import io.reactivex.Single
import iothread.IoSchedulers
import session.UserTokenRepository

open class ReferralRepository(
    userTokenNetProvider: UserTokenRepository,
    referralEdgeService: ReferralEdgeService
) : BasePresenter<ReferralEdgeService>(userTokenNetProvider, referralEdgeService),
    ReferralProvider {

    override fun scheduler(): Scheduler = IoSchedulers.io()

    override fun getReferralCode(): Single<Referral> = callWithRetry(service.getReferralCode())
}
