package app.navigation6

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent

/**
 * Contract for navigating to Affiliation Scheme screen.
 * This contract allows launching the Affiliation Scheme screen using Android's Activity Result API.
 *
 * @input Unit (No input needed for this screen)
 * @results Unit (No result needed from the screen)
 */
class AffiliationSchemeContract : ActivityResultContract<Unit, Unit>() {

    /**
     * The action becomes "daily.navigation.AFFILIATION_SCHEME_SCREEN".
     */
    override fun createIntent(context: Context, input: Unit): Intent {
        return context.getPackageActionIntent(
            "$BASE_PACKAGE.$AFFILIATION_SCHEME_SCREEN"
        )
    }

    /**
     * The result code and intent are ignored, so the caller only learns that the screen closed.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
    }

    companion object {
        private const val BASE_PACKAGE = "daily.navigation"
        private const val AFFILIATION_SCHEME_SCREEN = "AFFILIATION_SCHEME_SCREEN"
    }
}
