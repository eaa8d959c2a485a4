package app.itinerary

import com.syleto.location.model.LatLng

interface LocationProvider {
    /**
     * Nullable: implementers may have no position, and callers must handle that.
     */
    val latLng: LatLng?
}
