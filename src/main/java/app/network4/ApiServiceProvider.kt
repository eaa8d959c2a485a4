/*
 * Builds the TelbeLorStateApi implementation from a Retrofit instance supplied by the caller.
 */
package app.network4

import retrofit2.Retrofit

object ApiServiceProvider {

    fun createTelbeLorStateApi(retrofit: Retrofit): TelbeLorStateApi {
        return retrofit.create(TelbeLorStateApi::class.java)
    }

}
