/*
 * Obtains the EnergySavingService implementation from a configured Retrofit instance.
 */
package api.entrypoint

import retrofit2.Retrofit

internal object ServiceFactory {
    fun createService(retrofit: Retrofit): EnergySavingService {
        return retrofit.create(EnergySavingService::class.java)
    }
}
