/*
 * Gives callers two location operations: an Observable that polls a co-rider's positions and a
 * Completable that uploads a batch of location records. Both go through the inherited call, which
 * hands each lambda a LocationEdgeProvider built from the injected providers. The polling delay
 * comes from LiveUpdateConfig.
 */
package app.location.net

import carpool2.LiveUpdateConfig
import com.syleto.baseapp.data.ProviderManager
import com.syleto.location.model.LatLng
import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.base.live.model.LocationRecord
import com.syleto.squirrel.base.live.model.UserLocation
import com.syleto.squirrel.base.live.net.api.LastLocationResponse
import com.syleto.squirrel.base.live.net.api.RecordLocationRequest
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Optional
import javax.inject.Provider
import java.util.concurrent.TimeUnit

class LocationProviderManager(
    providers: List<Provider<out LocationEdgeProvider>>,
    private val liveUpdateInterval: LiveUpdateConfig
) : ProviderManager<LocationEdgeProvider>(providers) {

    private fun fetchLastLocation(
        uuid: String
    ): Single<Optional<UserLocation>> {
        return call { provider ->
            provider.getCoriderLocation(uuid)
        }
            .map(::toUserLocation)
    }

    private fun toUserLocation(value: LastLocationResponse): Optional<UserLocation> {
        // Takes the response's first component. A missing location becomes an empty Optional
        // rather than a null.
        val (userLocation) = value
        return Optional.ofNullable(userLocation)
    }

    // Polls the co-rider's last known location, waiting the live update interval between requests.
    fun streamLocation(
        requestUuid: String
    ): Observable<LatLng> = fetchLastLocation(requestUuid)
        .toObservable()
        .repeatWhen(::delayRetry)
        .filter(::hasLocation)
        .map(::extractLatLng)
        .repeatWhen(::delayPolling)

    /**
     * Resubscribes to the single fetch after each success once the interval has passed, so the
     * request repeats for as long as the stream is subscribed. An error is not repeated and ends
     * the stream.
     */
    private fun delayRetry(
        objectObservable: Observable<Any>
    ): Observable<Any> = objectObservable.delay(liveUpdateInterval.getLiveUpdateIntervalSeconds(), TimeUnit.MILLISECONDS)

    /**
     * Drops empty fetches, so the stream emits only when the co-rider has a known location.
     */
    private fun hasLocation(it: Optional<UserLocation>) = it.isPresent

    /**
     * get() is reached only for values that passed hasLocation.
     */
    private fun extractLatLng(it: Optional<UserLocation>) = it.get().location

    private fun delayPolling(
        objectObservable: Observable<Any>
    ): Observable<Any> = objectObservable.delay(liveUpdateInterval.getLiveUpdateIntervalSeconds(), TimeUnit.MILLISECONDS)

    private fun sendLocationRecords(
        locationRecords: List<LocationRecord>,
        provider: LocationEdgeProvider
    ): Single<BasicResponseResult> {
        return provider.recordLocation(
            RecordLocationRequest(locationRecords)
        )
    }

    /**
     * Sends all records in one RecordLocationRequest. ignoreElement discards the response body, so
     * callers see only completion or an error.
     */
    fun recordLocations(
        locationRecords: List<LocationRecord>
    ): Completable = call { provider -> sendLocationRecords(locationRecords, provider) }.ignoreElement()
}
