/*
 * Streams the location of a trip request by passing the request UUID to
 * LocationProviderManager.streamLocation.
 */
package trip.request.location

import app.location.net.LocationProviderManager
import com.syleto.location.model.LatLng
import io.reactivex.Observable

class TripRequestLocationSource(
    private val manager: LocationProviderManager
) {
    fun getTripRequestLocation(tripRequestUuid: String): Observable<LatLng> {
        return manager.streamLocation(tripRequestUuid)
    }
}
