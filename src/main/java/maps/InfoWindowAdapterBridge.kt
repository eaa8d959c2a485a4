package maps

import android.view.View
import app.map.AlerterHandler
import ck.c_2
import ek.k_2

/**
 * Each callback wraps the marker in a new MarkerWrapper, so the adapter never receives the raw
 * k_2.
 */
class InfoWindowAdapterBridge(
    private val infoWindowAdapter: AlerterHandler
) : c_2.a_2 {

    override fun a(marker: k_2): View {
        return infoWindowAdapter.createInfoWindow(MarkerWrapper(marker))
    }

    override fun b(marker: k_2): View {
        return infoWindowAdapter.createInfoContents(MarkerWrapper(marker))
    }
}
