/*
 * Screen contract a presenter drives for an account form, covering field errors, loading, empty,
 * content and network states, and bank-account completion.
 */
package account.view

import app.lifecycle.LoadingView

interface AccountScreenView : LoadingView {

    fun showLastNameError()

    fun showIbanError()

    fun showError()

    fun showEmptyState()

    fun showContent()

    fun onRetry()

    fun hideKeyboard()

    fun showNetworkError()

    fun clearErrors()

    fun showProgressDialog()

    fun showFullName(firstName: String, lastName: String?)

    fun onBankAccountAdded(isBalanceTransferOngoing: Boolean)
}
