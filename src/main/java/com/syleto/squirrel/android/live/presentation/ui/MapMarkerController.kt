/*
 * Manages a single ground-overlay marker on a map through MapController. placeMarker first removes
 * any overlay it placed before and then adds one at the new location, so repeated calls move one
 * marker rather than stacking them. The marker options, including the icon bitmap, are built
 * lazily on first placement and reused for every later call.
 */
package com.syleto.squirrel.android.live.presentation.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.syleto.location.model.LatLng
import androidx.core.os.toBitmap
import icons.R
import app.map.MapController
import app.map.overlay.BitmapDescriptor
import app.map.overlay.GroundOverlay
import app.map.overlay.MarkerOptions

class MapMarkerController(
    private val appContext: Context
) {
    private var marker: GroundOverlay? = null

    /**
     * Rotation and position are set on the shared lazily built options before each add.
     */
    @Suppress("MagicNumber")
    private fun addMarker(mapWrapper: MapController, markerLocation: LatLng): GroundOverlay =
        mapWrapper.addMarker(
            markerOptions
                .setRotation(2f)
                .setPosition(markerLocation)
        )

    /**
     * The drawable loads only on first use; if getDrawable returns null, a null bitmap goes to
     * fromBitmap.
     */
    private val markerOptions: MarkerOptions by lazy {
        val iconRes = R.drawable.marker
        val drawable = ContextCompat.getDrawable(appContext, iconRes)
        MarkerOptions()
            .setIcon(
                BitmapDescriptor.fromBitmap(
                    drawable?.toBitmap(),
                    iconRes
                )
            )
    }

    fun placeMarker(mapWrapper: MapController, location: LatLng) {
        // Removing before adding leaves at most one overlay from this controller on the map.
        removeMarker()
        marker = addMarker(mapWrapper, location)
    }

    fun removeMarker() {
        marker?.remove()
    }
}
