/*
 * Keeps a rectangle layer of meeting-point markers and remembers the overlay and info of the last
 * item added as selected. Changing selection never edits an overlay in place. The manager removes
 * the overlay found at the info's location and re-adds the info, so the factory redraws it with
 * the matching icon.
 */
package meetingpoint.map

import androidx.collection.SimpleArrayMap
import app.geo.GeoMath
import app.map.overlay.GroundOverlay
import app.map.overlay.GroundOverlayFactory
import map.layer.RectangleLayer

class MeetingPointMarkerManager(geoUtil: GeoMath, markerFactory: GroundOverlayFactory<MeetingPointMarkerInfo>) :
    RectangleLayer<MeetingPointMarkerInfo>(geoUtil, markerFactory) {
    private val infoByUuid = SimpleArrayMap<String, MeetingPointMarkerInfo>()

    private var selected: Pair<GroundOverlay, MeetingPointMarkerInfo>? = null

    fun getSelectedMarker(): MeetingPointMarkerInfo? = selected?.second

    override fun onItemAdded(marker: GroundOverlay, markerInfo: MeetingPointMarkerInfo) {
        if (markerInfo.isSelected) {
            selected = marker to markerInfo
        }
        infoByUuid.put(markerInfo.uuid, markerInfo)
    }

    fun setSelected(markerInfo: MeetingPointMarkerInfo, isSelected: Boolean) {
        // Equality includes isSelected, so an info whose flag differs from the stored selection
        // counts as different and gets redrawn.
        if (markerInfo != selected?.second || (selected != null && isSelected != selected?.second?.isSelected)) {
            markers.find { it.position == markerInfo.location }?.let(::removeItem)
            markerInfo.isSelected = isSelected
            addItems(listOf(markerInfo))
        }
    }

    fun select(markerInfo: MeetingPointMarkerInfo) {
        if (markerInfo != selected?.second) {
            // The previous selection is redrawn as unselected before the new one is drawn, so only
            // one marker shows the selected icon.
            selected?.let {
                removeItem(it.first)
                it.second.isSelected = false
                addItems(listOf(it.second))
            }
        }
        // Markers are matched by exact position equality with the info's location; if none
        // matches, nothing is removed before the re-add.
        markers.find { it.position == markerInfo.location }?.let(::removeItem)
        markerInfo.isSelected = true
        addItems(listOf(markerInfo))
    }
}
