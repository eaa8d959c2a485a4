/*
 * Front for a list of injected GeocoderProvider instances. Each public method passes its arguments
 * unchanged to the provider that ProviderManager's call helper supplies, and returns that
 * provider's Single.
 */
package place

import android.location.Location
import com.syleto.baseapp.data.ProviderManager
import com.syleto.location.model.LatLng
import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import com.syleto.squirrel.location.model.PlaceInfo
import io.reactivex.Single
import javax.inject.Provider

class GeocoderProviderManager(geocoderProviders: List<Provider<out GeocoderProvider>>) :
    ProviderManager<GeocoderProvider>(geocoderProviders) {
    /**
     * A null location is passed straight through, and the provider decides how to handle it.
     */
    fun getSuggestions(location: LatLng?): Single<List<PlaceAutocompleteResult>> = call {
        it.getSuggestions(location)
    }

    fun getPlaceInfo(searchResult: PlaceAutocompleteResult): Single<PlaceInfo> = call {
        it.getPlaceInfo(searchResult)
    }

    fun searchBounded(
        currentLocation: Location,
        locationName: String,
        maxResults: Int
    ): Single<List<PlaceAutocompleteResult>> = call {
        // Named arguments map currentLocation onto locationToBound, so reordering the interface
        // parameters cannot silently swap them.
        it.searchBounded(
            locationToBound = currentLocation,
            locationName = locationName,
            maxResults = maxResults
        )
    }

    fun searchByName(locationName: String, maxResults: Int): Single<List<PlaceAutocompleteResult>> =
        call {
            it.searchByName(locationName, maxResults)
        }
}
