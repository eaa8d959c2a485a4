package place

import android.location.Location
import com.syleto.baseapp.data.Provider
import com.syleto.location.model.LatLng
import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import com.syleto.squirrel.location.model.PlaceInfo
import io.reactivex.Single

/**
 * Abstraction over one place-search backend. Every method returns a Single, so a request yields
 * one complete list or one error, never a stream. getSuggestions accepts a null location, and the
 * result ids are what getPlaceInfo later looks up.
 */
interface GeocoderProvider : Provider {
    /**
     * Search for places with placeName and locationToBound
     * @param locationName the searchKeyword for searching
     * @param maxResults the maximum result to retrieve from searching the place
     * @param locationToBound the location for which place search will be bounded.
     * @return [Single] the [List] of [PlaceAutocompleteResult]
     */
    fun searchBounded(locationToBound: Location, locationName: String, maxResults: Int): Single<List<PlaceAutocompleteResult>>

    /**
     * Get the suggestions for this current user from the provider
     * @param location the user's current location
     * @return the list of [PlaceAutocompleteResult]
     */
    fun getSuggestions(location: LatLng?): Single<List<PlaceAutocompleteResult>>

    /**
     * Search for places with placeName
     * @param locationName the searchKeyword for searching
     * @param maxResults the maximum result to retrieve from searching the place
     * @return [Single] the [List] of [PlaceAutocompleteResult]
     */
    fun searchByName(locationName: String, maxResults: Int): Single<List<PlaceAutocompleteResult>>

    /**
     * Get the place info from the searching result.
     * @param searchResult the [PlaceAutocompleteResult] that contains geographic references.
     * @return [Single] the [PlaceInfo]
     */
    fun getPlaceInfo(searchResult: PlaceAutocompleteResult): Single<PlaceInfo>
}
