/*
 * Holds a meeting point's uuid, location and mutable selected flag; data-class equality compares
 * all three.
 */
package meetingpoint.map

import com.syleto.location.model.LatLng

data class MeetingPointMarkerInfo(val uuid: String, val location: LatLng, var isSelected: Boolean) {
}
