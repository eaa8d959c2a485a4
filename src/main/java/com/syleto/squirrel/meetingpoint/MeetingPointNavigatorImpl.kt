/*
 * Starts the change screen that the data holder resolves, passing the holder, the map theme and
 * the meeting point's location as extras.
 */
package com.syleto.squirrel.meetingpoint

import android.content.Context
import android.content.Intent
import app.tripdetails.meetingpoint.ChangeMeetingPointDataHolder
import app.tripdetails.meetingpoint.ChangeMeetingPointListener

/**
 * Opens the change screen of the holder's meeting point (pickup or drop-off) over [context].
 */
class MeetingPointNavigatorImpl(private val context: Context) : ChangeMeetingPointListener {
    override fun onMeetingPointChanged(dataHolder: ChangeMeetingPointDataHolder, mapThemeRes: Int) {
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity, which
        // would otherwise throw. The zoom extra is a one-element array holding the meeting point's
        // location.
        context.startActivity(
            Intent(context, dataHolder.resolveChangeActivity())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("extra_change_meeting_point_data_holder", dataHolder)
                .putExtra("theme_res", mapThemeRes)
                .putExtra("extra_zoom_in_points", arrayOf(dataHolder.meetingPoint.location)),
        )
    }
}
