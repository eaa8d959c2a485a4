package trip.request.location

import app.location.net.LocationProviderManager
import com.syleto.location.model.LatLng
import io.reactivex.w_2

class TripRequestLocationSource(
    private val manager: LocationProviderManager
) {
    /**
     * Passes the UUID straight to the manager's location stream, unfiltered.
     */
    fun getTripRequestLocation(tripRequestUuid: String): w_2<LatLng> {
        return manager.streamLocation(tripRequestUuid)
    }
}
