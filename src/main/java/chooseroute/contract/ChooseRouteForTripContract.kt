/*
 * Activity result contract for picking a route for a trip. The trip id travels as a parcelable
 * extra in an intent built from the CHOOSE_ROUTE_FOR_TRIP action, and only the result code decides
 * the outcome.
 */
package chooseroute.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent
import kotlinx.parcelize.Parcelize

class ChooseRouteForTripContract : ActivityResultContract<ChooseRouteForTripContract.Input, ChooseRouteForTripContract.Result>() {
    override fun createIntent(
        context: Context,
        input: ChooseRouteForTripContract.Input
    ): Intent {
        return context.getPackageActionIntent(CHOOSE_ROUTE_FOR_TRIP)
            .putExtra(
                "daily.navigation.input.key.trip_route_selection",
                input
            )
    }

    /**
     * Only RESULT_OK becomes Success; RESULT_CANCELED or any custom code becomes Cancelled, and
     * the returned intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        return if (resultCode == Activity.RESULT_OK) {
            Result.Success
        } else {
            Result.Cancelled
        }
    }

    /**
     * Result is not sealed, so a when over it needs an else branch.
     */
    interface Result {
        data object Success : Result
        data object Cancelled : Result
    }

    @Parcelize
    data class Input(val tripId: String) : Parcelable

    companion object {
        const val CHOOSE_ROUTE_FOR_TRIP = "daily.navigation.CHOOSE_ROUTE_FOR_TRIP"
    }
}
