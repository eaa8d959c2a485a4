package maps

import android.view.View
import app.map.InfoWindowAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Each callback wraps the marker in a new MarkerWrapper, so the adapter never receives the raw
 * Marker.
 */
class InfoWindowAdapterBridge(
    private val infoWindowAdapter: InfoWindowAdapter
) : GoogleMap.InfoWindowAdapter {

    override fun getInfoWindow(marker: Marker): View {
        return infoWindowAdapter.getInfoWindow(MarkerWrapper(marker))
    }

    override fun getInfoContents(marker: Marker): View {
        return infoWindowAdapter.getInfoContents(MarkerWrapper(marker))
    }
}
