package app.network3

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.syleto.squirrel.R
import java.util.Locale

/**
 * What the app knows about its own build and device: debug or release, production or not, the
 * versions and names sent in the user agent, and whether the service configuration is loaded.
 */
class AppConfiguration(private val context: Context) {

    /** A debuggable build, as the package or the build's resources say. */
    val isDebug: Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 ||
            context.resources.getBoolean(R.bool.build_debug)

    val isRelease: Boolean get() = !isDebug

    /** A production build talks to the production server; others to the endpoint setting's. */
    val isProduction: Boolean = context.resources.getBoolean(R.bool.build_production)

    /** Logs are planted in debug builds only. */
    val isLoggingDisabled: Boolean get() = !isDebug

    val appName: String get() = context.applicationInfo.loadLabel(context.packageManager).toString()

    val appVersion: String
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    val appVersionCode: Long
        get() = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    /** The application id the driving-licence step of the energy-saving-certificates flow is asked for. */
    val flowHandle: String get() = context.packageName

    val osVersion: String get() = Build.VERSION.RELEASE ?: ""

    val sdkVersion: Int get() = Build.VERSION.SDK_INT

    val deviceName: String get() = "${Build.MANUFACTURER} ${Build.MODEL}"

    val locale: Locale get() = context.resources.configuration.locales[0] ?: Locale.getDefault()

    @Volatile
    private var loaded = false

    @Volatile
    private var inMaintenance = false

    /** Debug builds may ask for StrictMode; none does unless this is switched on. */
    @Volatile
    var strictModeEnabled = false

    fun shouldEnableStrictMode(): Boolean = strictModeEnabled

    fun isLoaded(): Boolean = loaded

    fun isInMaintenance(): Boolean = inMaintenance

    /** Called once the service configuration is read; [maintenance] tells whether the service is down. */
    fun onLoaded(maintenance: Boolean) {
        inMaintenance = maintenance
        loaded = true
    }

    /** The installed package's data directory: a clone runs from another one. */
    fun getExpectedPath(): String = "/data/user/0/${context.packageName}"
}
