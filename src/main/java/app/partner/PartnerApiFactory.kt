/*
 * Turns a configured Retrofit instance into a generated client for the partner subscription
 * endpoints.
 */
package app.partner

import retrofit2.Retrofit

internal object PartnerApiFactory {
    fun createSubscriptionApi(retrofit: Retrofit): PartnerSubscriptionApi {
        return retrofit.create(PartnerSubscriptionApi::class.java)
    }
}
