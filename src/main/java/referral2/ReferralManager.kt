/*
 * Fetches the referral code through a ProviderManager and rebroadcasts each successful result on a
 * PublishSubject, so getReferrals subscribers see only codes fetched after they subscribe, with no
 * replay.
 */
package referral2

import com.syleto.baseapp.data.ProviderManager
import com.syleto.squirrel.referral.model.Referral
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import javax.inject.Provider

class ReferralManager(providers: MutableList<out Provider<out ReferralProvider>>) :
    ProviderManager<ReferralProvider>(providers) {

    private val referralSubject = PublishSubject.create<Referral>()

    fun getReferrals(): Observable<Referral> = referralSubject

    fun getReferralCode(): Single<Referral> =
        call { getReferralCodeCall(it) }
            .doOnSuccess {
                // Runs only when the returned Single is subscribed and succeeds; errors reach that
                // subscriber but never the subject.
                referralSubject.onNext(it)
            }

    private fun getReferralCodeCall(referralProvider: ReferralProvider) = referralProvider.getReferralCode()
}
