/*
 * Supplies what the initializer takes: a new client, the remote configuration URL, the device's
 * ANDROID_ID, and a platform configuration read from AppConfiguration and the Build constants.
 */
package analytics.tracktor

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import app.network3.AppConfiguration
import com.syleto.tracktor.TracktorClient

object TracktorProvider {

    val remoteConfigurationUrl: String
        get() = "https://cdn.tracking.example/android/tracktor/android-configuration.json"

    fun createClient(): TracktorClient = TracktorClient()

    @SuppressLint("HardwareIds")
    fun getDeviceId(applicationContext: Context): String {
        // A null ANDROID_ID is returned as an empty string, so callers always get a non-null id.
        return Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    fun createPlatformConfiguration(appConfiguration: AppConfiguration): TracktorPlatformConfiguration =
        PlatformConfigurationImpl(appConfiguration)

    /**
     * Every value is read once at construction and kept. sdkVersion is a fixed string.
     */
    private class PlatformConfigurationImpl(appConfiguration: AppConfiguration) : TracktorPlatformConfiguration {
        override val isProduction: Boolean = appConfiguration.isProduction
        override val sdkVersion: String = "2.6.0"
        override val appVersion: String = appConfiguration.appVersion

        @SuppressLint("AnnotateVersionCheck")
        override val sdkInt: Int = Build.VERSION.SDK_INT
        override val manufacturer: String = Build.MANUFACTURER
        override val model: String = Build.MODEL
    }
}
