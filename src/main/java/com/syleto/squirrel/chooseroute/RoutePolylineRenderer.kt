package com.syleto.squirrel.chooseroute

import android.content.Context
import android.graphics.Color
import androidx.core.os.getColorCompat
import app.map.MapController
import app.map.overlay.Polyline
import app.map.overlay.PolylineFactory
import app.map.overlay.PolylineOptions
import designsystem.ColorIds

/**
 * Draws each suggested route as one polyline over its legs' paths: the selected route in the route
 * colour above the others, the others in grey.
 */
class RoutePolylineRenderer(context: Context) : PolylineFactory<RouteViewModel>() {
    private val selectedColor = context.getColorCompat(ColorIds.tallyBlueMoon)

    override fun create(mapWrapper: MapController, route: RouteViewModel, position: Int, count: Int): Polyline =
        createPolyline(mapWrapper, route, position, count)

    override fun createPolyline(mapWrapper: MapController, route: RouteViewModel, position: Int, count: Int): Polyline =
        mapWrapper.addPolyline(
            PolylineOptions()
                .addPoints(route.paths.flatMap { it.points.orEmpty() })
                .setColor(if (route.selected) selectedColor else Color.GRAY)
                .setZIndex(if (route.selected) 1f else 0f)
        )
}
