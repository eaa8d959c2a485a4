package balancetransfer.view

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.payout.balance.BalanceFragment
import app.resources.ids2.ViewResourceIds
import com.syleto.squirrelpayment.payout.activity.PayoutTransferBalanceActivity
import com.syleto.squirrelpayment.payout.fragment.PayoutAddAccountFragment
import referral.navigation.ContextBrazeNavigator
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

    /** Shows the payout screen's content, the balance (BalanceFragment), in the screen's container. */
    override fun showError() {
        (activity as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(ViewResourceIds.frameContainer, BalanceFragment())
            .commit()
    }

    /**
     * Opens the transfer confirmation (PayoutTransferBalanceActivity) from the balance shown in the
     * container, which reloads when it returns (BalanceFragment.onActivityResult).
     */
    override fun showBankAccountConfirmation(amount: String, userName: String, accountNumber: String) {
        val intent = Intent(activity, PayoutTransferBalanceActivity::class.java)
            .putExtra("extra_payout_amount", amount)
            .putExtra("extra_payout_user_name", userName)
            .putExtra("extra_payout_account_number", accountNumber)
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(ViewResourceIds.frameContainer)
            ?.startActivityForResult(intent, TRANSFER_REQUEST) ?: activity.startActivity(intent)
    }

    override fun navigateToBrazeLanding() = ContextBrazeNavigator(activity).navigateToBrazeLanding()

    /** Opens the bank account step (PayoutAddAccountFragment) over the balance; back returns to it. */
    override fun setBalanceTransferOngoing(isBalanceTransferOngoing: Boolean) {
        (activity as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(
                ViewResourceIds.frameContainer,
                PayoutAddAccountFragment::class.java,
                bundleOf("extra_is_balance_transfer_ongoing" to isBalanceTransferOngoing),
            )
            .addToBackStack(null)
            .commit()
    }

    /** The bank account is registered: back to the balance, which reloads (the step's fragment result). */
    override fun hideError() {
        (activity as FragmentActivity).supportFragmentManager.popBackStack()
    }

    private companion object {
        const val TRANSFER_REQUEST = 1
    }
}
