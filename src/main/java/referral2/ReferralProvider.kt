/*
 * Contract each referral provider fulfils: fetch the referral code as a Single.
 */
package referral2

import com.syleto.baseapp.data.Provider
import com.syleto.squirrel.referral.model.Referral
import io.reactivex.Single

interface ReferralProvider : Provider {
    fun getReferralCode(): Single<Referral>
}
