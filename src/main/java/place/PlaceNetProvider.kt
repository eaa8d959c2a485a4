/*
 * Implements GeocoderProvider on top of PlaceApi. Both search methods go through searchPlaces and
 * differ only in whether a location bound is sent, while suggestions and details make their own
 * calls. Every request passes through the base class's callWithRetry, which yields a Single, and
 * list results are unpacked from the response back into a List.
 */
package place

import android.location.Location
import com.syleto.location.model.LatLng
import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import com.syleto.squirrel.location.model.PlaceInfo
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import app.network.error.BasePresenter
import io.reactivex.schedulers.Schedulers
import session.UserTokenRepository

class PlaceNetProvider(userTokenNetProvider: UserTokenRepository, service: PlaceApi) : BasePresenter<PlaceApi>(userTokenNetProvider, service), GeocoderProvider {
    override fun searchBounded(locationToBound: Location, locationName: String, maxResults: Int): Single<List<PlaceAutocompleteResult>> {
        return searchPlaces(locationName, maxResults, locationToBound)
    }

    override fun getSuggestions(location: LatLng?): Single<List<PlaceAutocompleteResult>> {
        // Unlike the searches, suggestions are not capped, and every place in the response is
        // returned in the order received.
        return callWithRetry(service.getSuggestions(location?.toLatLngString()))
            .flatMapObservable { response -> Observable.fromIterable(response.places) }
            .toList()
    }

    override fun searchByName(locationName: String, maxResults: Int): Single<List<PlaceAutocompleteResult>> {
        return searchPlaces(locationName, maxResults)
    }

    override fun getPlaceInfo(searchResult: PlaceAutocompleteResult): Single<PlaceInfo> {
        return callWithRetry(service.getPlaceDetails(searchResult.id))
            .map { it.placeInfo }
    }

    /**
     * Results keep the server's order and are cut to maxResults. For example, 8 predictions with
     * maxResults 5 give the first 5, and maxResults 0 gives an empty list.
     */
    private fun searchPlaces(
        locationName: String,
        maxResults: Int,
        locationToBound: Location? = null
    ): Single<List<PlaceAutocompleteResult>> {
        return callWithRetry(
            service.searchPlaces(
                input = locationName,
                location = locationToBound?.let { LatLng(it).toLatLngString() }
            )
        )
            .flatMapObservable { response -> Observable.fromIterable(response.predictions) }
            .take(maxResults.toLong())
            .toList()
    }

    override fun scheduler(): Scheduler {
        return Schedulers.io()
    }
}
