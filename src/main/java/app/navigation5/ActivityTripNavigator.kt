package app.navigation5

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.tripdetails.meetingpoint.LanriNoUpdateListener
import balancetransfer.view.ActivityBalanceTransferView
import bralanex.dialogs.ReasonsOfDismissDialogFragment
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrelv2.bralanex.data.ReasonsOfDismissTripRequestInit
import com.syleto.squirrelv2.bralanex.data.ReasonsOfDismissTripRequestInit.CancelConfirmedTripRequest
import referral.navigation.ActivityTripRequestNavigator

/**
 * The trip navigator of a carpool screen, over the activity that shows it. The three cancellations open the
 * reasons-of-dismiss dialog, as app.triprequest.nav.TripRequestActionsNavigator does for the same three cases
 * (pre-rejecting a pending request, cancelling a confirmed request, cancelling the trip instance); its result comes
 * back through the listener. Dismissal, home and links are the app's common navigation; the bank account
 * confirmation is the payout screen's.
 */
class ActivityTripNavigator(private val activity: Activity) : TripNavigator {

    private val common = ActivityTripRequestNavigator(activity)

    override fun dismiss() = common.dismiss()

    override fun openTripDetails(tripRequestUuid: String, isDriving: Boolean, output: LanriNoUpdateListener) =
        showReasonsOfDismissDialog(
            ReasonsOfDismissTripRequestInit.PrerejectPendingTripRequest(tripRequestUuid, IsDriving(isDriving)), output,
        )

    override fun openTripDetailsWithCount(
        tripRequestUuid: String,
        isDriving: Boolean,
        output: LanriNoUpdateListener,
        confirmedRequestsCount: Int
    ) = showReasonsOfDismissDialog(
        CancelConfirmedTripRequest(
            CancelConfirmedTripRequest.Mode.TripRequest(tripRequestUuid), IsDriving(isDriving), confirmedRequestsCount,
        ),
        output,
    )

    override fun openLanriNoDetails(
        lanriNoId: String,
        isDriving: Boolean,
        output: LanriNoUpdateListener,
        confirmedRequestsCount: Int
    ) = showReasonsOfDismissDialog(
        CancelConfirmedTripRequest(CancelConfirmedTripRequest.Mode.LanriNo(lanriNoId), IsDriving(isDriving), confirmedRequestsCount),
        output,
    )

    override fun showBankAccountConfirmation(amount: String, userName: String, accountNumber: String) =
        ActivityBalanceTransferView(activity).showBankAccountConfirmation(amount, userName, accountNumber)

    override fun openDeepLink(data: Uri) = common.openDeepLink(data)

    override fun navigateToHome(data: Uri?) = common.navigateToHome(data)

    /** Shown on the activity's fragment manager; an activity without one shows nothing. */
    private fun showReasonsOfDismissDialog(init: ReasonsOfDismissTripRequestInit, output: LanriNoUpdateListener) {
        val dialog = ReasonsOfDismissDialogFragment.newInstance(init, output)
        (activity as? FragmentActivity)?.let { dialog.show(it.supportFragmentManager, dialog.tag) }
    }
}
