/*
 * Launches the meeting-point change screen for a ChangeMeetingPointDataHolder and returns nothing.
 * The intent targets the activity that resolveChangeActivity picks for the holder, and carries the
 * holder, its map theme resource and a one-element array holding the meeting point location.
 */
package meetingpoint

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.tripdetails.meetingpoint.ChangeMeetingPointDataHolder
import com.syleto.squirrel.meetingpoint.resolveChangeActivity

class MeetingPointResultContract : ActivityResultContract<ChangeMeetingPointDataHolder, Unit>() {
    override fun createIntent(context: Context, input: ChangeMeetingPointDataHolder): Intent {
        // The extra keys are plain strings, so the receiving screen must read exactly these names.
        return Intent(context, input.resolveChangeActivity())
            .putExtra("extra_change_meeting_point_data_holder", input)
            .putExtra("theme_res", input.mapThemeRes)
            .putExtra("extra_zoom_in_points", arrayOf(input.meetingPoint.location))
    }

    /**
     * The result code and data are ignored; the caller's callback only learns that the screen
     * closed.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}
