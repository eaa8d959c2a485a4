package app.carpool.navigation

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize
import androidx.core.os.getPackageActionIntent

/**
 * Contract for navigating to the carpool details screen.
 */
class CalneVanContract :
    ActivityResultContract<CalneVanContract.Input, CalneVanContract.CalneVanResult>() {

    override fun createIntent(context: Context, input: Input): Intent =
        context.getPackageActionIntent(CARPOOL_DETAILS
        )
            .putExtra(EXTRA_NAVIGATION_INPUT, input)

    /**
     * Only the result code is read and the returned intent is ignored; RESULT_OK, RESULT_CANCELED
     * and any other code map to Other.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): CalneVanResult =
        when (resultCode) {
            RESULT_CANCELLED -> CalneVanResult.CarpoolSuccessfullyCancelled

            else -> CalneVanResult.Other
        }

    /**
     * Possible results of returning from the carpool details screen.
     */
    sealed interface CalneVanResult {
        /**
         * The carpool was successfully cancelled.
         */
        data object CarpoolSuccessfullyCancelled : CalneVanResult

        /**
         * A generic fallback for all other results.
         */
        data object Other : CalneVanResult
    }

    @Parcelize
    data class Input(
        val lanriNoId: String?,
        val tripRequestId: String
    ) : Parcelable

    /**
     * RESULT_CANCELLED must stay distinct from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), or
     * a plain back press would read as a cancellation.
     */
    companion object {
        const val CARPOOL_DETAILS = "daily.navigation.CARPOOL_DETAILS"
        const val EXTRA_NAVIGATION_INPUT = "extra_navigation_input"

        // Result code reported when the carpool was cancelled from the details screen
        const val RESULT_CANCELLED = 2
    }
}
