package referral.navigation

import android.net.Uri
import errors.ErrorMapper.ErrorResult

/**
 * The navigation every screen's presenter and view model reaches through: home, deep links,
 * going back, and the errors and maintenance notices the server answers with.
 */
interface TripRequestNavigator {
    fun dismiss()

    fun navigateBack()

    fun navigateToHome(data: Uri? = null)

    fun openDeepLink(data: Uri?)

    fun handleErrorCheckResult(errorCheckResult: ErrorResult)

    fun showServerIssue(maintenanceMessage: String)

    fun onMaintenanceStart()

    fun showNoInternetError(message: String?)

    fun hideError()
}
