/*
 * Turns a configured Retrofit instance into a working CarpoolersApi implementation.
 */
package app.carpool.api

import retrofit2.Retrofit

internal object CarpoolersApiFactory {

    fun create(retrofit: Retrofit): CarpoolersApi = retrofit.create(CarpoolersApi::class.java)
}
