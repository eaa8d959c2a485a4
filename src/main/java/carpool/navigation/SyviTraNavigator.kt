/*
 * Starts the legacy carpool report screen directly from the given context, and nothing is returned
 * to the caller.
 */
package carpool.navigation

import android.content.Context
import androidx.core.os.getPackageActionIntent

/**
 * Launches the legacy carpool report screen using an Intent.
 */
internal class SyviTraNavigator(private val context: Context) {

    fun toSyviTra() {
        // This action string differs from those used by the result contracts.
        val legacyIntent = context.getPackageActionIntent(LEGACY_CARPOOL_REPORT_INTENT)
        context.startActivity(legacyIntent)
    }

    companion object {
        private const val LEGACY_CARPOOL_REPORT_INTENT =
            "daily.navigation.LEGACY_CARPOOL_REPORT"
    }
}
