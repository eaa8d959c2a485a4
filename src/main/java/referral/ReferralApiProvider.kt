/*
 * Builds a ReferralApi from an already configured Retrofit instance.
 */
package referral

import retrofit2.Retrofit

object ReferralApiProvider {
    fun create(retrofit: Retrofit): ReferralApi {
        return retrofit.create(ReferralApi::class.java)
    }
}
