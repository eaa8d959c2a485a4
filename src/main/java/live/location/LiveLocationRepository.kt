/*
 * Turns a stream of optional device locations into status-tagged location updates, saves each to a
 * disk cache, and later sends the cached updates to the provider manager as records. trackLocation
 * throttles the input, pairs each location with a device status check, builds an update and writes
 * it to the cache before passing it on. getLocationRecords reads the cache back, converts and
 * sorts the entries, records them, and then clears the cache.
 */
package live.location

import rx.RxSchedulers

import devicestatus.DeviceStatusSource

import app.location.net.LocationProviderManager
import app.location.net.LocationUpdateCache

import android.location.Location

import com.syleto.location.model.LatLng
import com.syleto.squirrel.base.live.devicestatus.DeviceStatus
import com.syleto.squirrel.base.live.model.LocationUpdate

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import carpool2.LiveUpdateConfig

import java.util.Optional

class LiveLocationRepository internal constructor(
    private val liveProviderManager: LocationProviderManager,
    private val locationUpdateDiskCache: Single<LocationUpdateCache>,
    private val deviceStatusManager: DeviceStatusSource,
    private val liveUpdateInterval: LiveUpdateConfig
) {

    /**
     * throttleFirst lets through only the first location in each interval window and drops the
     * rest; an empty Optional still produces an update, just without a position.
     */
    fun trackLocation(locationObservable: Observable<Optional<Location>>): Observable<LocationUpdate> {
        return locationObservable
            .throttleFirst(liveUpdateInterval.getLiveUpdateIntervalSeconds(), TimeUnit.MILLISECONDS)
            .flatMapSingle { locationOptional -> deviceStatusManager.checkDeviceStatus(locationOptional.orElse(null))
                .map { deviceStatus -> locationOptional to deviceStatus } }
            .map { (locationOptional, deviceStatus) -> toLocationUpdate(locationOptional, deviceStatus) }
            .flatMap(this::cacheUpdate)
            .compose(RxSchedulers.applyObservableSchedulers())
    }

    /**
     * The update is re-emitted once for every item the cache write emits, so a write that
     * completes without emitting drops the update, and a write error ends the stream.
     */
    private fun cacheUpdate(locationUpdate: LocationUpdate): Observable<LocationUpdate> = locationUpdateDiskCache
        .flatMapObservable { cache -> cache.cacheLocationUpdate(locationUpdate) }
        .map { locationUpdate }

    /**
     * Without a location, the timestamp falls back to the current time and isMock is false; each
     * optional reading stays null unless the Location reports having it, and altitude is narrowed
     * to float.
     */
    private fun toLocationUpdate(locationOptional: Optional<Location>, deviceStatus: DeviceStatus): LocationUpdate =
        locationOptional.orElse(null).let { location ->
            LocationUpdate(
                timeMillis = location?.time ?: System.currentTimeMillis(),
                deviceStatus = deviceStatus,
                location = if (location != null) LatLng(location.latitude, location.longitude) else null,
                bearing = if (location != null && location.hasBearing()) location.bearing else null,
                accuracy = if (location != null && location.hasAccuracy()) location.accuracy else null,
                altitude = if (location != null && location.hasAltitude()) location.altitude.toFloat() else null,
                speed = if (location != null && location.hasSpeed()) location.speed else null,
                isMock = location != null && location.isFromMockProvider
            )
        }

    // Clears the cached location updates; the result is ignored.
    private fun observeCache() {
        // The unbound scope ties this subscription to no lifecycle, so the clear runs until it
        // completes or fails.
        locationUpdateDiskCache
            .flatMapObservable { cache -> cache.clearLocationUpdates() }
            .compose(RxSchedulers.applyObservableSchedulers())
            .`as`(AutoDispose.autoDisposable<Boolean>(ScopeProvider.UNBOUND))
            .subscribe(
                {},
                RxSchedulers.errorConsumer()
            )
    }

    val isNetworkAvailable: Boolean
        get() = deviceStatusManager.isNetworkAvailable()

    fun getLocationRecords(): Completable {
        // Captured once so that every record's time delta is measured from the same instant.
        val currentTimeMillis = System.currentTimeMillis()
        // Sorting by ascending delta puts the most recent record first. An empty list completes
        // without recording, yet observeCache still runs; if recording fails, the cache is kept.
        return locationUpdateDiskCache
            .flatMapObservable { cache -> cache.readLocationUpdates() }
            .map { locationUpdate -> locationUpdate.toLocationRecord(currentTimeMillis) }
            .distinct()
            .toSortedList { r1, r2 -> r1.timeDelta.compareTo(r2.timeDelta) }
            .filter { it.isNotEmpty() }
            .flatMapCompletable { records -> liveProviderManager.recordLocations(records) }
            .doOnComplete(this::observeCache)
            .compose(RxSchedulers.completableIoToMain())
    }
}
