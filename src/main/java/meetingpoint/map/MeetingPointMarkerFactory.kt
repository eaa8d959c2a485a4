/*
 * Draws one meeting-point marker on the map for a marker info. It places a placeholder icon at the
 * info's location, sized from the secondary dimension when selected and the primary one otherwise.
 * Each marker has a fixed 2-degree rotation and is centered on its point.
 */
package meetingpoint.map

import app.map.MapController
import app.map.overlay.BitmapDescriptor
import app.map.overlay.GroundOverlay
import app.map.overlay.GroundOverlayFactory
import app.map.overlay.MarkerOptions
import com.syleto.squirrel.meetingpoint.MeetingPointDimens

class MeetingPointMarkerFactory : GroundOverlayFactory<MeetingPointMarkerInfo>() {
    override fun create(
        mapWrapper: MapController,
        markerInfo: MeetingPointMarkerInfo,
        position: Int,
        markerCount: Int
    ): GroundOverlay {
        return mapWrapper.addMarker(
            MarkerOptions().apply {
                setPosition(markerInfo.location)
                setIcon(BitmapDescriptor.placeholder(
                    if (markerInfo.isSelected) MeetingPointDimens.dimenSecondary else MeetingPointDimens.dimenPrimary,
                    zIndex
                ))
                setRotation(2.0F)
                setAnchor(0.5F, .5F)
            }
        )
    }
}
