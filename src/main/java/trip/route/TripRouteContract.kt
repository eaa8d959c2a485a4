/*
 * Activity result contract that launches the trip route screen through an intent built from the
 * TRIP_ROUTE_SCREEN action. It attaches a parcelable Input holding one id and yields Unit.
 */
package trip.route

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent
import kotlinx.parcelize.Parcelize

class TripRouteContract : ActivityResultContract<TripRouteContract.Input, Unit>() {

    override fun createIntent(context: Context, input: Input): Intent = context.getPackageActionIntent(
        TRIP_ROUTE_SCREEN
    ).putExtra(EXTRA_NAVIGATION_INPUT, input)

    /**
     * The result code and returned intent are ignored, so callers only learn that the screen
     * returned.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {}

    @Parcelize
    data class Input(
        val lanriNoId: String
    ) : Parcelable

    companion object {
        private const val TRIP_ROUTE_SCREEN = "daily.navigation.TRIP_ROUTE_SCREEN"
        private const val EXTRA_NAVIGATION_INPUT = "extra_navigation_input"
    }
}
