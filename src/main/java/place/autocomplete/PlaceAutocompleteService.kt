/*
 * Retrofit API fetching place predictions for typed input; a null location leaves its query
 * parameter out.
 */
package place.autocomplete

import retrofit2.http.GET
import retrofit2.http.Query

interface PlaceAutocompleteService {

    @GET("/1/place/autocomplete")
    suspend fun autocomplete(
        @Query("input") input: String,
        @Query("location") location: PlaceAutocompleteItem?
    ): RemotePlaceAutocompleteResponse

}
