/*
 * Dropoff variant of the change-meeting-point screen. Each override forwards to the dropoff
 * methods of presenter2, passing the request uuid and, where needed, the uuid of the currently
 * selected meeting point.
 */
package com.syleto.squirrel.meetingpoint

import android.view.View
import com.syleto.location.model.LatLng
import resources.StringResources

class ChangeDropoffMeetingPoint : ChangeDropoffMeetingPointActivityBase() {

    override fun getScreenName(): String? = null

    override fun updateMeetingPointsForLocation(
        requestUuid: String,
        customLocation: LatLng,
    ) {
        presenter2.setDropoffLocation(requestUuid, customLocation)
    }

    override fun updateSelectedMeetingPoint(
        requestUuid: String,
        selectedMeetingPointUuid: String,
    ) {
        presenter2.selectDropoffMeetingPoint(requestUuid, selectedMeetingPointUuid)
    }

    override fun loadMeetingPointsForRequest(requestUuid: String) {
        // The !! throws NullPointerException if the selected meeting point has no uuid yet.
        presenter2.loadDropoffMeetingPoints(requestUuid, selectedMeetingPoint.uuid!!)
    }

    override fun getButtonText() = getString(StringResources._GL_btn_switch_dropoff_meeting_point)

    override fun createChangeClickListener(requestUuid: String): View.OnClickListener {
        // The uuid is read at click time, so the request uses whichever point is selected when the
        // button is pressed.
        return View.OnClickListener {
            presenter2.changeDropoffMeetingPoint(
                requestUuid,
                selectedMeetingPoint.uuid!!
            )
        }
    }
}
