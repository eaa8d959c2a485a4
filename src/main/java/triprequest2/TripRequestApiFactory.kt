/*
 * Stateless singleton that builds both trip request Retrofit interfaces from a caller's Retrofit
 * instance. Its methods can be called in any order and more than once.
 */
package triprequest2

import retrofit2.Retrofit

internal object TripRequestApiFactory {

    fun createRouteApi(retrofit: Retrofit): TripRequestRouteApi {
        return retrofit.create(TripRequestRouteApi::class.java)
    }

    fun createTripRequestApi(retrofit: Retrofit): TripRequestApi {
        return retrofit.create(TripRequestApi::class.java)
    }
}
