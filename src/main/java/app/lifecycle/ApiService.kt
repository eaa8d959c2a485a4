package app.lifecycle

import android.content.Context

/**
 * Screen capabilities of the device (only large screens, tablets, may rotate) and the kind of build.
 */
class ApiService private constructor(private val context: Context) {

    fun isRotationAllowed(): Boolean = context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP

    /** A weekly (pre-release) build is any build not made for production. */
    fun isWeekly(): Boolean = !context.resources.getBoolean(com.syleto.squirrel.R.bool.build_production)

    companion object {
        private const val TABLET_MIN_WIDTH_DP = 600

        @JvmStatic
        fun getInstance(context: Context): ApiService = ApiService(context.applicationContext ?: context)
    }
}
