/*
 * Turns trip request actions into navigation. The dismissal and cancellation calls open a
 * reasons-of-dismiss dialog, and the detail calls start TripRequestActivity or, when a feature
 * flag is on, the screen whose intent CalneVanContract builds. The three dismissal methods differ
 * only in the init object they build. Each passes that object to showReasonsOfDismissDialog, which
 * hands the caller's LanriNoUpdateListener to the dialog. Each activity path fills its intent
 * through a private Intent extension that sets the action string and the shared extras: date time,
 * actions list and trip instance UI data.
 */
package app.triprequest.nav

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.carpool.navigation.CalneVanContract
import app.network3.FeatureFlag
import app.network3.FeatureFlagProvider
import app.tripdetails.meetingpoint.LanriNoUpdateListener
import app.tripdetails.meetingpoint.TripRequestActionsHandler
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.TripRequestScreenAction
import com.syleto.squirrel.common.model.TripSummary
import com.syleto.squirrel.common.model.TripSummaryActionsEnum
import com.syleto.squirrel.common.model.putIsDrivingExtra
import com.syleto.squirrel.common.model.putPaymentModeNameForAnalyticsExtra
import com.syleto.squirrel.common.model.putLanriNoIdExtra
import com.syleto.squirrel.common.model.toTripSummary
import com.syleto.squirrel.feature.triprequest.ui.TripRequestActivity
import com.syleto.squirrelv2.bralanex.data.ReasonsOfDismissTripRequestInit
import extensions.startActivity
import bralanex.dialogs.ReasonsOfDismissDialogFragment
import trip.instance.toLanriNoUiData

class TripRequestActionsNavigator(
    private val context: Context,
    private val featureFlagProvider: FeatureFlagProvider,
) : TripRequestActionsHandler {

    /**
     * Pending requests get the prereject init, which takes the request uuid directly rather than
     * through a Mode.
     */
    override fun prerejectPendingTripRequest(tripRequestUuid: String, isDriving: IsDriving, output: LanriNoUpdateListener) {
        showReasonsOfDismissDialog(
            ReasonsOfDismissTripRequestInit.PrerejectPendingTripRequest(
                tripRequestUuid = tripRequestUuid,
                isDriving = isDriving
            ),
            output
        )
    }

    /**
     * Mode.TripRequest targets a single request by uuid, and confirmedRequestsCount is passed on
     * to the dialog unchanged.
     */
    override fun cancelConfirmedTripRequest(tripRequestUuid: String, isDriving: IsDriving, output: LanriNoUpdateListener, confirmedRequestsCount: Int) {
        showReasonsOfDismissDialog(
            ReasonsOfDismissTripRequestInit.CancelConfirmedTripRequest(
                mode = ReasonsOfDismissTripRequestInit.CancelConfirmedTripRequest.Mode.TripRequest(tripRequestUuid),
                isDriving = isDriving,
                confirmedRequestsCount = confirmedRequestsCount
            ),
            output
        )
    }

    /**
     * Same dialog as for one request, but Mode.LanriNo targets the whole trip instance by id.
     */
    override fun cancelConfirmedLanriNo(lanriNoId: String, isDriving: IsDriving, output: LanriNoUpdateListener, confirmedRequestsCount: Int) {
        showReasonsOfDismissDialog(
            ReasonsOfDismissTripRequestInit.CancelConfirmedTripRequest(
                mode = ReasonsOfDismissTripRequestInit.CancelConfirmedTripRequest.Mode.LanriNo(lanriNoId),
                isDriving = isDriving,
                confirmedRequestsCount = confirmedRequestsCount
            ),
            output
        )
    }

    /**
     * When context is not a FragmentActivity the dialog is created but never shown. Otherwise it
     * goes to the activity's supportFragmentManager, using the dialog's own tag.
     */
    private fun showReasonsOfDismissDialog(reasonsInit: ReasonsOfDismissTripRequestInit, output: LanriNoUpdateListener) {
        val dialog = ReasonsOfDismissDialogFragment.newInstance(reasonsInit, output)
        (context as? FragmentActivity)?.let { dialog.show(it.supportFragmentManager, dialog.tag) }
    }

    override fun showActions(tripRequest: TripRequest, actionsList: List<TripSummaryActionsEnum>) {
        // With the flag on, actionsList is not forwarded, and lanriNoId is null when the
        // request has no trip instance.
        if (featureFlagProvider.isEnabled(FeatureFlag.NEW_CARPOOL_DETAILS)) {
            // CalneVanContract is used here only to build the intent and the activity is started
            // plainly, so no result comes back through the contract.
            context.startActivity(
                CalneVanContract().createIntent(
                    context = context,
                    input = CalneVanContract.CalneVanInput(
                        lanriNoId = tripRequest.lanriNo?.id,
                        tripRequestId = tripRequest.uuid
                    )
                )
            )
        } else {
            // Without the flag, the summary is derived from the request, and it supplies the trip
            // instance id, isDriving, payment and date extras.
            val tripSummary = tripRequest.toTripSummary(null)
            context.startActivity(TripRequestActivity::class.java, 1109) {
                putTripRequestDetailsExtras(tripSummary, tripRequest, actionsList)
            }
        }
    }

    private fun Intent.putTripRequestDetailsExtras(
        tripSummary: TripSummary,
        tripRequest: TripRequest,
        actionsList: List<TripSummaryActionsEnum>
    ) {
        // This action is a fixed string, while performAction sets the action to screenAction.name,
        // so the two entries carry different actions.
        action = "ACTION_SHOW_TRIP_REQUEST_DETAILS"
        putLanriNoIdExtra(tripSummary.lanriNoId)
        putIsDrivingExtra(tripSummary.isDriving)
        // The UI data comes from the raw request rather than the summary, and it is stored as a
        // null extra when the request has no trip instance.
        putExtra("extra_trip_instance_ui_data", tripRequest.lanriNo?.toLanriNoUiData())
        putExtra("extra_trip_summary", tripSummary)
        putExtra("extra_route", tripRequest.route)
        // Here payment and mode are read without null checks; putLanriNoExtras falls back to
        // an empty name.
        putPaymentModeNameForAnalyticsExtra(tripSummary.payment.mode.nameForAnalytics)
        putExtra("extra_date_time", tripSummary.pickupOrDepartureDateTime)
        // Copying into an ArrayList gives the concrete type that putParcelableArrayListExtra
        // requires. putLanriNoExtras writes the list under the same key.
        putParcelableArrayListExtra("trip_summary_actions", ArrayList(actionsList))
    }

    /**
     * Unlike showActions, this method has no feature flag check and always starts
     * TripRequestActivity.
     */
    override fun performAction(lanriNo: LanriNo, screenAction: TripRequestScreenAction, isDriving: IsDriving, actionsList: List<TripSummaryActionsEnum>) {
        context.startActivity(TripRequestActivity::class.java, 1100) {
            putLanriNoExtras(screenAction, isDriving, lanriNo, actionsList)
        }
    }

    private fun Intent.putLanriNoExtras(
        screenAction: TripRequestScreenAction,
        isDriving: IsDriving,
        lanriNo: LanriNo,
        actionsList: List<TripSummaryActionsEnum>
    ) {
        // The intent action is the enum constant's name string, so each TripRequestScreenAction
        // value gives its own action.
        action = screenAction.name
        putIsDrivingExtra(isDriving)
        putLanriNoIdExtra(lanriNoId = lanriNo.lanriNoId)
        putExtra("extra_date_time", lanriNo.pickupOrDepartureDateTime)
        putPaymentModeNameForAnalyticsExtra(lanriNo.payment?.mode?.nameForAnalytics ?: "")
        putParcelableArrayListExtra("trip_summary_actions", ArrayList(actionsList))
        putExtra("extra_trip_instance_ui_data", lanriNo.toLanriNoUiData())
    }
}
