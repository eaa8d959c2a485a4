/*
 * Suspends until the referral code request completes and discards the result; an error from the
 * request is thrown from syncReferrals.
 */
package referral.sync

import com.syleto.squirrel.referral.model.Referral
import kotlinx.coroutines.rx2.await
import referral2.ReferralManager

class ReferralSync(
    private val referralProviderManager: ReferralManager,
) {

    suspend fun syncReferrals() {
        referralProviderManager.getReferralCode().map(::consume).await()
    }

    private fun consume(referral: Referral) {
        // The loaded referral is not used here
    }
}
