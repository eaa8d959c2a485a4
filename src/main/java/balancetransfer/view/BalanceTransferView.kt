package balancetransfer.view

import referral.navigation.TripRequestNavigator

/**
 * Implementers must also provide the TripRequestNavigator members.
 */
interface BalanceTransferView : TripRequestNavigator {
    fun setBalanceTransferOngoing(isBalanceTransferOngoing: Boolean)

    fun showError()

    override fun hideError()
}
