/*
 * Loads and holds the SDK's three configurations. The app configuration comes through a file cache
 * from an explicit URL, from a console URL built from the API key and notice id, or from a bundled
 * asset. The master configuration is read from assets, and the IAB vendor list is downloaded and
 * normalized against the master configuration. load must run first; until then appConfig,
 * iabConfig and loadedMasterConfig throw IllegalStateException. The init block fixes the sources
 * and builds a cache file name from the key, notice and local properties, so each combination gets
 * its own cache.
 */
package app.consent

import android.content.Context
import com.google.gson.Gson
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.Log
import io.didomi.sdk.Vendor
import io.didomi.sdk.SdkConfiguration
import io.didomi.sdk.config.AppConfiguration
import io.didomi.sdk.models.DeviceStorageDisclosures

/**
 * This repository encapsulates access to different configurations related to the operation of the SDK.
 * An instance of the configuration needs to be loaded first before being able to read any
 * information through it.
 * @param remoteFilesHelper helper for dealing with remotely loaded files and caching them
 * @param contextHelper [ApiUrlProvider] instance to construct urls for different configurations
 * @param localPropertiesRepository the configuration related properties from the host application itself
 * @param parameters The initialization parameters passed to the SDK by host application
 */
internal class ConfigurationRepository(
    private val remoteFilesHelper: RemoteFileCache,
    private val contextHelper: ContextHelper,
    localPropertiesRepository: ConfigParams,
    parameters: DidomiInitializeParameters
) {
    val apiKey = parameters.apiKey

    private var masterConfig: SdkConfiguration? = null
    private var currentIabConfig: VendorDataSource? = null
    /**
     * True only when the app configuration comes from the console URL built by contextHelper;
     * applyConfigurationSettings copies it into the parsed configuration's IAB settings.
     */
    private var usingCachedConfig = false
    private var currentAppConfig: AppConfiguration? = null

    private val gson = Gson()

    private var localConfigurationPath: String?
    private var remoteConfigurationUrl: String?
    private var disableRemoteConfig: Boolean?

    private val cacheFileName: String
    private val providerId = parameters.providerId
    /**
     * On TV devices the TV notice id is used, which also changes the console URL and the cache
     * file name.
     */
    private val noticeId = if (contextHelper.isCtvDevice) parameters.tvNoticeId else parameters.noticeId

    private fun parseIabConfig(iabConfigurationJson: String): VendorDataSource {
        return gson.fromJson(iabConfigurationJson, IabVendorList::class.java)
    }

    private fun applyConfigurationSettings(appConfiguration: AppConfiguration) {
        appConfiguration.app.vendors.iab.usingCachedConfig = usingCachedConfig
    }

    private fun getOrLoadMasterConfig(context: Context): SdkConfiguration {
        return masterConfig ?: loadMasterConfig(context)
    }

    private fun loadMasterConfig(context: Context): SdkConfiguration {
        return gson.fromJson(context.readAssetText("didomi_master_config.json"), SdkConfiguration::class.java)
    }

    private fun loadAppConfig(): AppConfiguration {
        // A configuration loaded earlier is reused as is; only the cached-config flag is written
        // back into it.
        currentAppConfig?.let {
            applyConfigurationSettings(it)
            return it
        }

        val remoteFile: RemoteFile

        usingCachedConfig = false

        var remoteConfigPath: String? = null
        var downloadEnabled = false

        // An explicit remote URL wins and leaves the flag false. Otherwise the console URL is
        // used, unless remote config is disabled; in that case nothing is downloaded and only the
        // fallback asset remains.
        if (remoteConfigurationUrl != null) {
            remoteConfigPath = remoteConfigurationUrl
            downloadEnabled = true
        } else if (disableRemoteConfig == false) {
            remoteConfigPath = contextHelper.getConfigUrl(apiKey, noticeId)
            downloadEnabled = true
            usingCachedConfig = true
        }

        // Cached copies expire after 3600 seconds, one hour.
        remoteFile = RemoteFile(
            remoteConfigPath,
            downloadEnabled,
            cacheFileName = cacheFileName,
            cacheFileExpirationInSeconds = 3600,
            fallbackFilePathInAssets = localConfigurationPath
        )

        val appConfigurationJson = remoteFilesHelper.getContent(remoteFile)
        val appConfiguration = gson.fromJson(appConfigurationJson, AppConfiguration::class.java)

        applyConfigurationSettings(appConfiguration)

        return appConfiguration
    }

    private fun loadIabConfig(): VendorDataSource {
        // Normalization runs on every call, even when a previously parsed list is reused, so the
        // master config must already be set.
        val config = currentIabConfig ?: parseIabConfig(downloadIabConfig())

        config.normalizeVendors(loadedMasterConfig)

        return config
    }

    private fun downloadIabConfig(): String {
        val useCache = appConfig.app.vendors.iab.useCache
        // The configured timeout is in seconds; for example 5 becomes 5000 ms.
        val timeout = appConfig.app.vendors.iab.timeout * 1000
        // Cached for 604800 seconds, seven days. With useCache there is no asset fallback, and the
        // call blocks until updated only when the timeout is also 0.
        val remoteFile = RemoteFile(
            remoteFileURL = contextHelper.getVendorListUrl(),
            validateRemoteFileAsJSON = true,
            cacheFileName = "didomi_iab_config_v2",
            cacheFileExpirationInSeconds = 60 * 60 * 24 * 7,
            fallbackFilePathInAssets = if (useCache) null else "didomi_iab_config_v2.json",
            isUpdateCacheImmediately = false,
            updateTimeout = timeout.toLong(),
            isBlockUntilUpdated = timeout == 0 && useCache
        )
        // A null result means neither download, cache nor fallback gave content, so loading fails.
        return remoteFilesHelper.getContent(remoteFile)
            ?: run {
                Log.e("Unable to download the IAB vendors list")
                throw Exception("Unable to download the IAB vendors list")
            }
    }

    /**
     * Loads the configuration of the SDK from local as well as remote sources.
     */
    fun load(context: Context) {
        // The order matters: loadIabConfig reads appConfig for its download settings and
        // loadedMasterConfig for normalization, so both must be set before it. Any failure is
        // logged and rethrown wrapped, and results stored by earlier steps stay in place.
        try {
            currentAppConfig = loadAppConfig()
            masterConfig = getOrLoadMasterConfig(context)
            currentIabConfig = loadIabConfig()
        } catch (e: Exception) {
            Log.e("Unable to load the configuration for the Didomi SDK", e)
            throw Exception("Unable to load the configuration for the Didomi SDK", e)
        }
    }

    fun loadDeviceStorageDisclosures(vendor: Vendor) {
        // Vendors without a disclosure URL are left untouched; the file is fetched with no cache
        // and no fallback.
        vendor.deviceStorageDisclosureUrl?.let {
            val vendorDisclosure = remoteFilesHelper.getContent(
                RemoteFile(
                    remoteFileURL = it, validateRemoteFileAsJSON = true, cacheFileName = null,
                    cacheFileExpirationInSeconds = 0, fallbackFilePathInAssets = null
                )
            )

            val disclosures = try {
                gson.fromJson(vendorDisclosure, DeviceStorageDisclosures::class.java)
            } catch (ex: Exception) {
                Log.e("Error while loading vendor device storage disclosures : $ex")
                null
            }
            // A parse error, or a result failing isValid, sets the vendor's disclosures to null.
            vendor.deviceStorageDisclosures = disclosures?.takeIf { it.isValid() }
        }
    }

    val appConfig: AppConfiguration
        get() = currentAppConfig ?: throw IllegalStateException("Configuration was not loaded")

    val configVersion: String
        get() = appConfig.app.configVersion

    /** The host app's regulation is CCPA (the US privacy notice) rather than GDPR. */
    val isCcpa: Boolean = localPropertiesRepository.regulation.equals("ccpa", ignoreCase = true)

    /** The notice shows as a dialog (position "popup") rather than a bottom sheet. */
    val useNoticeDialog: Boolean
        get() = AppConfiguration.Notice.Position.fromString(appConfig.notice.position) == AppConfiguration.Notice.Position.POPUP

    val iabConfig: VendorDataSource
        get() = currentIabConfig ?: throw IllegalStateException("Configuration was not loaded")

    val loadedMasterConfig: SdkConfiguration
        get() = masterConfig ?: throw IllegalStateException("Configuration was not loaded")

    init {
        // TV devices ignore the local path, the remote URL and the disable flag, and only log a
        // warning if any was given.
        if (contextHelper.isCtvDevice) {
            if (parameters.localConfigurationPath != null || parameters.remoteConfigurationUrl != null
                || parameters.disableDidomiRemoteConfig
            ) {
                Log.w("TV device detected: Only remote console configuration is allowed")
            }
            localConfigurationPath = null
            remoteConfigurationUrl = null
            disableRemoteConfig = false
        } else {
            // Off TV, a bundled asset serves as the fallback when no local path is given.
            localConfigurationPath = parameters.localConfigurationPath ?: "didomi_config.json"
            remoteConfigurationUrl = parameters.remoteConfigurationUrl
            disableRemoteConfig = parameters.disableDidomiRemoteConfig
        }
        val configVersion = localPropertiesRepository.version
        // With apiKey "k", notice "n", no version, country "FR", region "IDF" and regulation
        // "gdpr", this gives didomi_config_cache_k_n_1.0.0_FR_IDF_gdpr.json.
        cacheFileName =
            "didomi_config_cache_%s.json".format(listOf(apiKey, noticeId, configVersion?: "1.0.0", localPropertiesRepository.country, localPropertiesRepository.region, localPropertiesRepository.regulation).joinToString("_"))
    }
}
