/*
 * Retrofit declaration of the referral-code endpoint; the leading slash resolves from the host
 * root.
 */
package referral2

import retrofit2.http.GET
import com.syleto.squirrel.referral.model.Referral
import io.reactivex.Observable

interface ReferralEdgeService {

    @GET("/1/referral/code")
    fun getReferralCode(): Observable<Referral>
}
