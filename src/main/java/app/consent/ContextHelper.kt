/*
 * Gives the consent code device- and app-specific context. It works out once whether the device is
 * a TV, stores a persistent random fallback ID in default shared preferences and records the
 * package name. It also builds SDK resource URLs from these values and from the local
 * configuration properties. Construction throws when a TV device is detected but the init
 * parameters do not enable TV support.
 */
package app.consent

import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import io.didomi.sdk.DidomiInitializeParameters
import android.preference.PreferenceManager
import java.util.UUID

internal open class ContextHelper(
    private val context: Context,
    parameters: DidomiInitializeParameters,
    private val localPropertiesRepository: ConfigParams
) {
    private val fallbackId: String
    val packageName: String
    /**
     * Evaluated on first access only. A missing UiModeManager counts as not-a-TV, and the boolean
     * is handed to ViewFactory to produce the device type.
     */
    private val deviceTypeLazy: Lazy<LabeledItem> = lazy {
        ViewFactory(
            context.getSystemService(Context.UI_MODE_SERVICE)?.let { uiModeManager ->
                (uiModeManager as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
            } ?: false
        ).createLayout()
    }
    protected open val deviceType: LabeledItem
        get() = deviceTypeLazy.value
    /**
     * True only when the device type identifier equals "sdk-ctv". Reading it forces the lazy
     * device detection.
     */
    val isCtvDevice: Boolean
        get() = (deviceType.identifier == DEVICE_TYPE_CTV)
    open val deviceTypeName: String
        get() = deviceType.identifier
    open val sdkVersion: String = SDK_VERSION
    open val sdkUrl: String = SDK_URL
    open val apiUrl: String = API_URL_PROD

    /**
     * The fallback ID and package name are assigned before the TV check, so they are already set
     * even when the constructor throws.
     */
    init {
        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        fallbackId = loadOrCreateFallbackId(sharedPreferences)
        packageName = context.getPackageName()

        if (isCtvDevice && parameters.androidTvEnabled.not()) {
            throw Exception("TV device detected, but androidTvEnabled parameter is false")
        }
    }

    /**
     * Returns the stored ID when present. Otherwise it generates a UUID and writes it with apply,
     * which is asynchronous, so later calls read back the same value.
     */
    private fun loadOrCreateFallbackId(sharedPreferences: SharedPreferences): String {
        var fallbackId: String? = sharedPreferences.getString(SHARED_PREF_KEY_FALLBACK_ID, null)
        if (fallbackId == null) {
            // Create a random UID and save it in preferences
            fallbackId = UUID.randomUUID().toString()
            sharedPreferences.edit().putString(SHARED_PREF_KEY_FALLBACK_ID, fallbackId).apply()
        }
        return fallbackId
    }

    open fun getVendorListUrl(): String {
        return sdkUrl + "tcf/v2/vendor-list.json"
    }

    open fun getPurposesUrl(languageCode: String): String {
        return sdkUrl + "tcf/v2/purposes-" + languageCode + JSON_FILE_EXT
    }

    /**
     * Example: with apiKey "k", no notice and no optional properties, the result is sdkUrl +
     * "k/didomi_config.json?platform=<deviceType.name>&os=android&version=1.71.0&target=<packageName>&config_version=1.0.0".
     */
    open fun getConfigUrl(apiKey: String, noticeId: String?): String {
        val configUrl = StringBuilder()
        configUrl.append(sdkUrl)
        configUrl.append(apiKey)
        configUrl.append(CONFIG_URL_FORMAT)
        configUrl.append("?platform=").append(deviceType.name)
        configUrl.append("&os=android")
        configUrl.append("&version=").append(SDK_VERSION)
        configUrl.append("&")
        // A null or blank notice ID targets the app package. Otherwise the notice ID is sent with
        // target_type=notice.
        if (noticeId.isNullOrBlank()) {
            configUrl.append("target=").append(packageName)
        } else {
            configUrl.append("target_type=notice")
            configUrl.append("&target=").append(noticeId)
        }
        configUrl.append("&config_version=").append(
            localPropertiesRepository.version ?: "1.0.0"
        )

        // Country, region and regulation are appended only when set, in that fixed order.
        localPropertiesRepository.country?.let { country ->
            configUrl.append("&country=" + country)
        }
        localPropertiesRepository.region?.let { region ->
            configUrl.append("&region=" + region)
        }
        localPropertiesRepository.regulation?.let { regulation ->
            configUrl.append("&regulation=" + regulation)
        }
        return configUrl.toString()
    }

    /**
     * A null name is looked up as an empty string. Android's getIdentifier returns 0 when no
     * drawable matches.
     */
    open fun getDrawableResId(name: String?): Int {
        return context.getResources()
            .getIdentifier(name ?: "", "drawable", context.getPackageName())
    }

    companion object {
        private const val API_URL_PROD: String = "https://mobile-1710.api.privacy-center.org/"

        private const val DEVICE_TYPE_CTV: String = "sdk-ctv"

        private const val SHARED_PREF_KEY_FALLBACK_ID: String = "Didomi_Fallback_Id"

        const val SDK_VERSION: String = "1.71.0"
        const val SDK_URL: String = "https://sdk.privacy-center.org/"

        private const val CONFIG_URL_FORMAT: String =
            "/didomi_config.json"

        private const val JSON_FILE_EXT = ".json"
    }
}
