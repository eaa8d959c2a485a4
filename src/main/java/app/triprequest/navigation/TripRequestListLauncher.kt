/*
 * Opens the trip request list screen, passing the trip request uuid and instance id as extras.
 */
package app.triprequest.navigation

import android.content.Context
import android.content.Intent
import navigation.TripRequestListNavigation
import com.syleto.squirrelv2.bralanex.BralaNexListActivity
import extensions.startActivity

class TripRequestListLauncher(private val context: Context): TripRequestListNavigation {

    override fun openTripRequestList(tripRequestUuid: String?, lanriNoId: String?) {
        context.startActivity(BralaNexListActivity::class.java, 1110){
            // These flags bring an existing list screen forward rather than stacking a new one.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Null ids are still put, so the receiver reads them as null extras.
            putExtra("extra_trip_request_uuid", tripRequestUuid)
            putExtra("extra_trip_instance_id", lanriNoId)
        }
    }

}
