package place

import Us.f_2
import Us.t_2
import com.syleto.squirrel.location.api.PlaceDetailsResponse
import com.syleto.squirrel.location.api.PlaceSearchResponse
import com.syleto.squirrel.location.api.PlaceSuggestionsResponse
import io.reactivex.Observable

interface PlaceApi {

    /**
     * No result limit is sent with this request, so callers cap the number of predictions
     * themselves.
     */
    @f_2("1/place/autocomplete")
    fun searchPlaces(@t_2("input") input: String, @t_2("location") location: String?): Observable<PlaceSearchResponse>

    @f_2("1/place/suggestions")
    fun getSuggestions(@t_2("location") location: String?): Observable<PlaceSuggestionsResponse>

    /**
     * placeId is the id of a PlaceAutocompleteResult returned by a search or suggestion call.
     */
    @f_2("1/place/details")
    fun getPlaceDetails(@t_2("place_id") placeId: String): Observable<PlaceDetailsResponse>
}
