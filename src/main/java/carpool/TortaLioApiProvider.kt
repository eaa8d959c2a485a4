/*
 * Builds the TortaLioApi implementation from a Retrofit instance the caller supplies.
 */
package carpool

import retrofit2.Retrofit

object TortaLioApiProvider {

    fun createService(retrofit: Retrofit): TortaLioApi {
        return retrofit.create(TortaLioApi::class.java)
    }
}
