/*
 * Builds the BenefitsApi implementation from a caller-supplied, already configured Retrofit
 * instance.
 */
package benefits.remote

import retrofit2.Retrofit

object BenefitsApiProvider {

    fun create(retrofit: Retrofit): BenefitsApi {
        return retrofit.create(BenefitsApi::class.java)
    }
}
