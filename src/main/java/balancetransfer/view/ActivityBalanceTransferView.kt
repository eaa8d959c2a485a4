package balancetransfer.view

import android.app.Activity
import app.popup.ToastHelper
import app.resources.generated.StringIds
import logging.Logger2
import referral.navigation.ActivityTripRequestNavigator
import referral.navigation.TripRequestNavigator

/**
 * The payout screen's navigation from its activity. Session and error navigation is the app's
 * common one ([ActivityTripRequestNavigator]).
 */
class ActivityBalanceTransferView private constructor(
    private val activity: Activity,
    private val common: TripRequestNavigator,
) : BalanceTransferView, TripRequestNavigator by common {

    constructor(activity: Activity) : this(activity, ActivityTripRequestNavigator(activity))

    /** Tells the user, with the app's generic error message, that the payout could not be shown. */
    override fun showError() {
        ToastHelper(activity).showResMessage(StringIds.genericError)
    }

    /**
     * Would open the bank account step (PayoutAddAccountFragment), which is not in the build yet:
     * the request is only logged.
     */
    override fun setBalanceTransferOngoing(isBalanceTransferOngoing: Boolean) {
        Logger2.warning("Bank account step asked for (balance transfer ongoing: %s); it is not in the build", isBalanceTransferOngoing)
    }

    override fun hideError() = common.hideError()
}
