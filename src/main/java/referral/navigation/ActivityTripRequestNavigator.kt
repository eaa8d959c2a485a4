package referral.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.carpool.navigation.CalneVanContract
import app.quickstart.common.ExtraResourceIds
import app.signin2.SignInContract
import com.syleto.home.BottomBarActivity
import com.syleto.squirrel.common.ui.ServerUnreachableActivity
import com.syleto.squirrelv2.provider.net.triprequest.data.TripRequestResponse
import errors.ErrorMapper.ErrorResult
import navigation.CommonNavigator

/**
 * The navigator of a screen, over the activity that shows it: home is the bottom bar screen, and a
 * link opened without a signed-in user goes to sign-in, which handles the link once signed in.
 */
class ActivityTripRequestNavigator(private val activity: Activity) : TripRequestNavigator {

    /** Presenters dismiss on a refused session: the user is logged out (LogoutActivity, then sign-in) and the screen closes. */
    override fun dismiss() {
        CommonNavigator(activity).navigateToLogoutUser()
        activity.finish()
    }

    override fun navigateBack() = activity.finish()

    override fun navigateToHome(data: Uri?) {
        activity.startActivity(Intent(activity, BottomBarActivity::class.java).setData(data))
    }

    override fun openDeepLink(data: Uri?) {
        activity.startActivity(SignInContract().createIntent(activity, data))
    }

    /**
     * Presenters hand connectivity errors here: the server-unreachable screen shows the server's
     * message when there is one, and tracks the screen it was opened from (its screen name, else
     * its class name).
     */
    override fun handleErrorCheckResult(errorCheckResult: ErrorResult) {
        activity.startActivity(
            Intent(activity, ServerUnreachableActivity::class.java)
                .putExtra("extra_screen_name", activity.intent?.getStringExtra("extra_screen_name") ?: activity.javaClass.simpleName)
                .apply { errorCheckResult.message?.let { putExtra("extra_custom_error_message", it) } }
        )
    }

    override fun showServerIssue(maintenanceMessage: String) = showMessage(maintenanceMessage)

    override fun onMaintenanceStart() = Unit

    override fun showNoInternetError(message: String?) = showMessage(message)

    override fun hideError() = Unit

    /** The carpool details screen of the request, in its trip instance. */
    override fun navigateToTripRequestDetailsScreen(tripRequest: TripRequestResponse) {
        activity.startActivity(
            CalneVanContract().createIntent(activity, CalneVanContract.Input(tripRequest.instance.id, tripRequest.request.uuid))
        )
    }

    private fun showMessage(message: String?) {
        Toast.makeText(
            activity,
            message ?: activity.getString(ExtraResourceIds.errorMessage),
            Toast.LENGTH_LONG
        ).show()
    }
}
