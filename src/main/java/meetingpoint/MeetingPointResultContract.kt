package meetingpoint

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.tripdetails.meetingpoint.ChangeMeetingPointDataHolder
import app.tripdetails.meetingpoint.MeetingPointType

class MeetingPointResultContract : ActivityResultContract<ChangeMeetingPointDataHolder, Unit>() {
    /**
     * The target activity depends on the input; three extras carry its data.
     */
    override fun createIntent(context: Context, input: ChangeMeetingPointDataHolder): Intent {
        // Zoom points hold a single element: the current meeting point location.
        // The change screens (meetingpoint.ChangePickupMeetingPoint/ChangeDropoffMeetingPoint, which
        // MeetingPointActivity.kt's resolveChangeActivity returns) are not in the build yet: they are named here.
        val changeScreen = when (input.type) {
            MeetingPointType.PICKUP -> "com.syleto.squirrel.meetingpoint.ChangePickupMeetingPoint"
            MeetingPointType.DROP_OFF -> "com.syleto.squirrel.meetingpoint.ChangeDropoffMeetingPoint"
        }
        return Intent().setClassName(context, changeScreen)
            .putExtra("extra_change_meeting_point_data_holder", input)
            .putExtra("theme_res", input.mapThemeRes)
            .putExtra("extra_zoom_in_points", arrayOf(input.meetingPoint.location))
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}
