/*
 * Screen contract for a balance transfer flow: progress state, error display, bank account
 * confirmation and navigation, including inherited trip request navigation.
 */
package balancetransfer.view

import referral.navigation.TripRequestNavigator

interface BalanceTransferView : TripRequestNavigator {
    fun setBalanceTransferOngoing(isBalanceTransferOngoing: Boolean)

    fun showError()

    fun showBankAccountConfirmation(amount: String, userName: String, accountNumber: String)

    fun navigateToBrazeLanding()

    override fun hideError()
}
