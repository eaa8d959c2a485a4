/*
 * Retrofit declarations for place autocomplete, suggestions and details lookups, each returning
 * its response as an Observable.
 */
package place

import com.syleto.squirrel.location.api.PlaceDetailsResponse
import com.syleto.squirrel.location.api.PlaceSearchResponse
import com.syleto.squirrel.location.api.PlaceSuggestionsResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface PlaceApi {

    /**
     * Retrofit leaves out a null location query parameter, so searches and suggestions run
     * unbounded without one.
     */
    @GET("1/place/autocomplete")
    fun searchPlaces(@Query("input") input: String, @Query("location") location: String?): Observable<PlaceSearchResponse>

    @GET("1/place/suggestions")
    fun getSuggestions(@Query("location") location: String?): Observable<PlaceSuggestionsResponse>

    @GET("1/place/details")
    fun getPlaceDetails(@Query("place_id") placeId: String): Observable<PlaceDetailsResponse>
}
