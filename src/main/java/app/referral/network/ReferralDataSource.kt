/*
 * Exposes the referral code lookup of a ReferralManager as an RxJava Single, passing the call
 * straight through.
 */
package app.referral.network

import com.syleto.squirrel.referral.model.Referral
import io.reactivex.Single
import referral2.ReferralManager

/**
 * Data source for referrals
 *
 */
class ReferralDataSource(
  private val referralProviderManager: ReferralManager
) {

  fun getReferral(): Single<Referral> {
    return referralProviderManager.getReferralCode()
  }
}
