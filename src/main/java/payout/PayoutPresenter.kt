package payout

import app.wallet.analytics.WalletAnalyticsTracker
import balancetransfer.view.BalanceTransferView
import com.syleto.squirrel.common.BasePresenter2

internal class PayoutPresenter(
    payoutNavigator: BalanceTransferView,
    private val balanceTracker: WalletAnalyticsTracker
) : BasePresenter2<Any, BalanceTransferView>(payoutNavigator) {

    fun onPayoutClicked() {
        // The navigator is nullable. With no view attached, the click does nothing.
        navigator?.showError()
    }

    fun onBalanceRefresh() {
        // Tracking always runs, even when no view is attached to reset the ongoing state.
        balanceTracker.trackIbanClick()
        navigator?.setBalanceTransferOngoing(false)
    }
}
