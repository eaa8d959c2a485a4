/*
 * Starts the screens and dialogs of the trip request flow from one context. Dialogs appear only
 * when that context is a FragmentActivity and are otherwise skipped without error. Activities are
 * started through the startActivity extension with an intent set up in a block.
 */
package app.triprequest.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrelv2.bralanex.NegociateTripRequestActivity
import com.syleto.squirrelv2.bralanex.BralaNexActivity
import com.syleto.squirrelv2.bralanex.data.NegociateTripRequestUser
import com.syleto.squirrel.common.net.api.BralaNexInfo
import com.syleto.squirrelv2.bralanex.data.ReasonsOfDismissTripRequestInit
import app.tripdetails.meetingpoint.LanriNoUpdateListener
import extensions.startActivity
import bralanex.dialogs.FirstUsageDialogFragment
import bralanex.dialogs.ReasonsOfDismissDialogFragment

class TripRequestNavigator(private val context: Context) {

    fun showFirstUsagePopup() {
        // The tag lets the fragment manager find this popup again.
        val dialogFragment = FirstUsageDialogFragment.newInstance()
        (context as? FragmentActivity)?.let { dialogFragment.show(it.supportFragmentManager, "ntr_first_usage_popup") }
    }

    fun startNegotiateTripRequest(tripRequest: TripRequest){
        context.startActivity(NegociateTripRequestActivity::class.java, 1118) {
            // The trip request is wrapped before it goes into the intent.
            putExtra("extra_negociate_user", NegociateTripRequestUser.create(tripRequest))
        }
    }
    fun startBralaNex(pendingTripRequests: List<BralaNexInfo>,
                            tripRequestUuid: String?){
        context.startActivity(BralaNexActivity::class.java, 12) {
            // CLEAR_TOP with SINGLE_TOP reuses an existing BralaNexActivity, finishes the
            // activities above it, and delivers the new extras through onNewIntent.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // The list is copied into an ArrayList because the intent method only accepts that
            // type.
            putParcelableArrayListExtra("extra_trip_request_list", ArrayList<BralaNexInfo>(pendingTripRequests))
            putExtra("extra_trip_request_uuid", tripRequestUuid)
        }
    }
    fun showRejectTripRequestDialog(tripRequest: TripRequest, output: LanriNoUpdateListener) {
        // The listener goes to the dialog so it can report the outcome of the rejection.
        val fragment = ReasonsOfDismissDialogFragment.newInstance(ReasonsOfDismissTripRequestInit.RejectTripRequest.create(tripRequest), output)
        (context as? FragmentActivity)?.let { fragment.show(it.supportFragmentManager, fragment.tag) }
    }
}
