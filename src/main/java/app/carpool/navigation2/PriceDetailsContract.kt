/*
 * Builds the intent for the PRICE_DETAILS action through getPackageActionIntent and attaches the
 * NavigationInput as a parcelable extra.
 */
package app.carpool.navigation2

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent

public class PriceDetailsContract : ActivityResultContract<NavigationInput, Unit>() {

    override fun createIntent(context: Context, input: NavigationInput): Intent {
        return context
            .getPackageActionIntent("daily.navigation.PRICE_DETAILS")
            .putExtra(EXTRA_NAME, input)
    }

    /**
     * Result code and data are ignored, so the launcher's callback only receives Unit.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = Unit

    public companion object {

        /**
         * The receiving screen must read the input with this same key.
         */
        private const val EXTRA_NAME: String = "extra_navigation_input"
    }
}
