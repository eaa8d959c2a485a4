package app.lifecycle

import android.content.Context

/**
 * Screen capabilities of the device: only large screens (tablets) may rotate.
 */
class ApiService private constructor(private val context: Context) {

    /** A build other than the release one. */
    fun isWeekly(): Boolean = app.network3.AppConfiguration(context).isDebug

    fun isRotationAllowed(): Boolean = context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP

    companion object {
        private const val TABLET_MIN_WIDTH_DP = 600

        @JvmStatic
        fun getInstance(context: Context): ApiService = ApiService(context.applicationContext ?: context)
    }
}
