/*
 * Turns a route leg into a map polyline. drawLeg uses the leg's path points when a path exists,
 * and otherwise a straight segment between the departure and arrival locations. It then picks a
 * color by travel mode and adds the result to the given map. Both factory overrides delegate to
 * drawLeg unchanged.
 */
package app.routemap

import android.content.Context
import android.graphics.Color
import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.syleto.squirrel.common.model.Leg
import com.syleto.squirrel.common.model.TravelMode
import designsystem.AttrIds
import designsystem.ColorIds
import app.format.EmailSender
import app.map.MapController
import app.map.overlay.Polyline
import app.map.overlay.PolylineFactory
import app.map.overlay.PolylineOptions

class LegPolylineRenderer(private val context: Context) : PolylineFactory<Leg>() {

    /**
     * Color for LINE legs. It starts from a fixed resource and is replaced whenever setZIndex
     * resolves it from a theme.
     */
    private var color = ContextCompat.getColor(context, ColorIds.lineLeg)

    override fun setZIndex(themeRes: Int) {
        super.setZIndex(themeRes)
        val themedContext = ContextThemeWrapper(context, themeRes)
        // Only LINE legs read this field, so FOOT and CAR legs stay black whatever the theme.
        color = EmailSender.resolveColor(themedContext, AttrIds.lineLegColor)
    }

    override fun create(mapWrapper: MapController, leg: Leg, position: Int, count: Int): Polyline =
        drawLeg(mapWrapper, leg, position, count)

    override fun createPolyline(mapWrapper: MapController, leg: Leg, position: Int, count: Int): Polyline =
        drawLeg(mapWrapper, leg, position, count)

    fun drawLeg(
        mapWrapper: MapController,
        leg: Leg,
        position: Int,
        count: Int
    ): Polyline {
        var polylineOptions = PolylineOptions().setGeodesic(false)
        leg.path?.let {
            polylineOptions.addPoints(it.points)
        } ?: run {
            polylineOptions.addPoint(leg.departureAddress?.location)
                .addPoint(leg.arrivalAddress?.location)
                .setVisible(true)
        }
        polylineOptions = when (leg.travelMode) {
            TravelMode.FOOT -> {
                polylineOptions.setFlat(true)
                    .setColor(Color.BLACK)
            }
            TravelMode.LINE -> {
                polylineOptions.setColor(color)
            }
            TravelMode.CAR -> {
                polylineOptions.setColor(Color.BLACK)
            }
        }
        return mapWrapper.addPolyline(polylineOptions)
    }
}
