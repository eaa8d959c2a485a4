/*
 * Presenter that reacts to payout screen actions by calling the BalanceTransferView navigator and,
 * on refresh, the analytics tracker.
 */
package payout

import app.wallet.analytics.WalletAnalyticsTracker
import balancetransfer.view.BalanceTransferView
import app.lifecycle.MvpView
import com.syleto.squirrel.common.BasePresenter

internal class PayoutPresenter(
    payoutNavigator: BalanceTransferView,
    private val balanceTracker: WalletAnalyticsTracker
) : BasePresenter<MvpView, BalanceTransferView>(payoutNavigator) {

    fun onPayoutClicked() {
        navigator?.showError()
    }

    fun onBalanceRefresh() {
        // Tracking runs first and whether or not a navigator is set; the safe calls skip
        // navigation when navigator is null.
        balanceTracker.trackIbanClick()
        navigator?.setBalanceTransferOngoing(false)
    }
}
