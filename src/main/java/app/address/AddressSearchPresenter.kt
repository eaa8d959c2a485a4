package app.address

import android.annotation.SuppressLint
import android.location.Location
import app.lifecycle.BooleanProvider
import app.lifecycle.ViewProvider
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.model.AddressType
import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import errors.ErrorMapper.ErrorResult
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.Optional as LocationOutcome
import kotlin.jvm.optionals.getOrNull
import place.GeocoderProviderManager
import referral.navigation.TripRequestNavigator
import rx.RxSchedulers
import tripresult.TripResultCallbacks

/**
 * [AddressSearchPresenter] is responsible to provide UI information for address selector screen.
 */
class AddressSearchPresenter(
    navigator: TripRequestNavigator,
    private val permissionView: BooleanProvider,
    private val geocoderProviderManager: GeocoderProviderManager,
    private val addressViewModelProvider: TripResultCallbacks,
    private val lastLocation: Maybe<Location>
) : BasePresenter<StartEndSearchView, TripRequestNavigator>(navigator), ViewProvider {

    /**
     * Suggestion lookups live until the view is detached, not only until the screen stops: they
     * start with the view and are not started again when the screen restarts.
     */
    private val suggestionDisposables = CompositeDisposable()

    override fun onDetachView(keepAlive: Boolean) {
        super.onDetachView(keepAlive)
        suggestionDisposables.clear()
    }

    /**
     * Loads addresses for provided [addressType]
     */
    @SuppressLint("CheckResult")
    fun loadAddressesForType(addressType: AddressType, resultToIgnore: PlaceAutocompleteResult?) {
        getLastLocationOptional()
            .flatMapSingle { this.resolveLocationAddresses(it) }
            .flatMapObservable { Observable.fromIterable(it) }
            .filter { isDifferentResult(resultToIgnore, it) }
            .map { it.withAddressType(addressType) }
            .toList()
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSubscribe { suggestionDisposables.add(it) }
            .subscribe(
                { showPredictions(it) },
                createErrorHandler()
            )
    }

    fun submitRouteTo(startAddress: PlaceAutocompleteResult?, endAddress: PlaceAutocompleteResult?) {
        // The route changes only once both ends are chosen. Otherwise this call does nothing.
        if (startAddress != null && endAddress != null) {
            addressViewModelProvider.onPlacesSelected(startAddress, endAddress)
        }
    }

    /**
     * Searches addresses based on [addressToSearch] for the provided [addressType]
     */
    @SuppressLint("CheckResult")
    fun searchAddresses(addressType: AddressType, addressToSearch: String) {
        getLastLocationOptional()
            .flatMapSingle { this.searchNearbyAddresses(it, addressToSearch) }
            .flatMapObservable { Observable.fromIterable(it) }
            .map { it.withAddressType(addressType) }
            .toList()
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSubscribe { addDisposable(it) }
            .subscribe(
                { showSearchResults(it) },
                createErrorConsumer {
                    // On any search error the list is replaced with an empty one, and the error
                    // itself is not shown.
                    showEmptyResults(it)
                }
            )
    }

    /**
     * Searches addresses near the given location,
     * or by name only when [LocationOutcome] contains no location.
     */
    private fun searchNearbyAddresses(location: LocationOutcome<Location>, addressToSearch: String): Single<List<PlaceAutocompleteResult>> {
        // Without a location the search runs by name only, with no bounds. Both paths return at
        // most MAX_SEARCH_RESULT_SIZE results.
        return if (location.isPresent) {
            geocoderProviderManager.searchBounded(location.get(), addressToSearch, MAX_SEARCH_RESULT_SIZE)
        } else {
            geocoderProviderManager.searchByName(addressToSearch, MAX_SEARCH_RESULT_SIZE)
        }
    }

    /**
     * Returns the last location wrapped in [LocationOutcome] via [Maybe],
     * or an empty [LocationOutcome] when [permissionView] does not allow it.
     */
    private fun getLastLocationOptional(): Maybe<LocationOutcome<Location>> {
        // Both branches emit exactly one value, so the flatMapSingle that follows never receives
        // an empty Maybe.
        return when (permissionView.flag) {
            true ->
                lastLocation
                    .map { location -> location.toOptional() }
                    .defaultIfEmpty(LocationOutcome.empty())
            // Without permission, lastLocation is never subscribed, so no location is read.
            false ->
                return Maybe.just(LocationOutcome.empty())
        }
    }

    private fun Location.toOptional(): LocationOutcome<Location> = LocationOutcome.of(this)

    private fun showPredictions(predictions: List<PlaceAutocompleteResult>) {
        ifViewAttached { it.showPlaces(predictions) }
    }

    /**
     * Shows given list of search results to the user
     */
    private fun showSearchResults(predictions: List<PlaceAutocompleteResult>) {
        ifViewAttached { it.showSearchResults(predictions) }
    }

    private fun showEmptyResults(error: ErrorResult) {
        ifViewAttached { it.showSearchResults(emptyList()) }
    }

    /**
     * Reverse geocodes the location wrapped in [locationOptional], if any,
     * via a [LatLng] instance.
     */
    private fun resolveLocationAddresses(locationOptional: LocationOutcome<Location>): Single<List<PlaceAutocompleteResult>> {
        // With no location, reverseGeocode receives a null LatLng.
        val latLng = locationOptional.getOrNull()?.let {
            LatLng(it)
        }
        return geocoderProviderManager.getSuggestions(latLng)
    }

    /**
     * When result1 is null, the comparison is null against each id, so only results with a null id
     * are dropped.
     */
    private fun isDifferentResult(result1: PlaceAutocompleteResult?, result: PlaceAutocompleteResult) = result1?.id != result.id

    private fun PlaceAutocompleteResult.withAddressType(type: AddressType) =
        when (type) {
            // Only HOME and WORK overwrite the result's address type. Other types keep the type
            // the geocoder returned.
            AddressType.HOME, AddressType.WORK -> copy(type = type)
            else -> this
        }

    companion object {
        /**
         * Used as the result limit for both searchBounded and searchByName.
         */
        const val MAX_SEARCH_RESULT_SIZE = 10
    }
}
