/*
 * Pickup counterpart of the dropoff screen. Each override forwards to the pickup methods of
 * presenter2, passing the request uuid and, where needed, the uuid of the selected meeting point.
 */
package com.syleto.squirrel.meetingpoint

import android.view.View
import com.syleto.location.model.LatLng
import resources.StringResources

class ChangePickupMeetingPoint : ChangePickupMeetingPointActivityBase() {

    override fun getScreenName(): String? = null

    override fun updateMeetingPointsForLocation(requestUuid: String, customLocation: LatLng) {
        presenter2.setPickupLocation(requestUuid, customLocation)
    }

    override fun updateSelectedMeetingPoint(
        requestUuid: String,
        selectedMeetingPointUuid: String,
    ) {
        presenter2.selectPickupMeetingPoint(requestUuid, selectedMeetingPointUuid)
    }

    override fun loadMeetingPointsForRequest(requestUuid: String) {
        // The selected point's uuid must be non-null here, or the !! throws.
        presenter2.loadPickupMeetingPoints(requestUuid, selectedMeetingPoint.uuid!!)
    }

    override fun getButtonText() = getString(StringResources._GL_btn_switch_pickup_meeting_point)

    override fun createChangeClickListener(requestUuid: String): View.OnClickListener {
        // Reads the selection when the button is clicked, not when the listener is built.
        return View.OnClickListener {
            presenter2.changePickupMeetingPoint(
                requestUuid,
                selectedMeetingPoint.uuid!!
            )
        }
    }
}
