/*
 * Builds the three payment Retrofit service proxies from one caller-supplied Retrofit instance, so
 * they share its base URL, client and converters.
 */
package app.talvenor.payment

import retrofit2.Retrofit

object PaymentServiceFactory {

    fun createPaymentService(retrofit: Retrofit): PaymentService {
        return retrofit.create(PaymentService::class.java)
    }

    fun createPriceDetailsService(retrofit: Retrofit): PriceDetailsService {
        return retrofit.create(PriceDetailsService::class.java)
    }

    fun createAccountService(retrofit: Retrofit): AccountService {
        return retrofit.create(AccountService::class.java)
    }
}
