package referral.navigation

import android.net.Uri
import com.syleto.squirrelv2.provider.net.triprequest.data.TripRequestResponse
import errors.ErrorMapper.ErrorResult
import logging.Logger2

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

    /** The trip request's details screen; a navigator with no activity to open it from only logs the request. */
    fun navigateToTripRequestDetailsScreen(tripRequest: TripRequestResponse) {
        Logger2.info("Trip request details with no activity to open them from: %s", tripRequest)
    }
}
