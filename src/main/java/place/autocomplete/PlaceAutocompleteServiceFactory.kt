/*
 * Builds the Retrofit implementation of PlaceAutocompleteService from a configured Retrofit
 * instance.
 */
package place.autocomplete

import retrofit2.Retrofit

object PlaceAutocompleteServiceFactory {

    fun create(retrofit: Retrofit): PlaceAutocompleteService =
        retrofit.create(PlaceAutocompleteService::class.java)

}
