/*
 * Initializes the Tracktor client from a platform configuration, a device id, a visitor id and a
 * remote configuration URL. start brings the client up by calling init with the assembled
 * parameters, then loading the remote configuration, then turning activation on, in that order.
 * startWithLocale separately starts the client with a locale code. The user agent built for init
 * is also written to the debug log.
 */
package analytics.tracktor

import android.content.Context
import logging.Logger
import app.res.misc.StringIds
import com.syleto.tracktor.TracktorClient
import java.time.Clock
import java.util.Locale

class TracktorInitializer(
    private val tracktorClient: TracktorClient,
    private val clock: Clock,
    private val tracktorPlatformConfiguration: TracktorPlatformConfiguration,
    private val deviceId: String,
    private val tracktorRemoteConfigurationUrl: String,
    private val tracktorVisitorId: String,
) {
    /**
     * An integer SDK version passed to init. It is separate from the platform configuration's
     * string sdkVersion, which only goes into the user agent.
     */
    private val sdkVersion: Int = StringIds.tracktorSdkVersion

    /**
     * Initializes the Tracktor client, loads its remote configuration and activates tracking.
     */
    fun start(
        context: Context,
        authenticatedUserUuid: String?,
    ) {
        initializeClient(
            authenticatedUserUuid = authenticatedUserUuid,
            context = context,
        )
        tracktorClient.loadConfiguration()
        tracktorClient.setActivation(true)
    }

    /**
     * Starts the Tracktor client with a specific [Locale].
     */
    fun startWithLocale(locale: Locale) {
        // Language tags use hyphens, but the client receives underscores, so en-GB becomes en_GB.
        tracktorClient.start(locale.toLanguageTag().replace("-", "_"))
    }

    private fun buildUserAgent(platformConfiguration: TracktorPlatformConfiguration): String {
        // Non-production builds append -Debug to the app version, so app version 1.0 appears as
        // 1.0-Debug after the shared prefix.
        return if (platformConfiguration.isProduction) {
            "tklib/${platformConfiguration.sdkVersion} bbl-android/${platformConfiguration.appVersion}"
        } else {
            "tklib/${platformConfiguration.sdkVersion} bbl-android/${platformConfiguration.appVersion}-Debug"
        }
    }

    /**
     * Initialize Tracktor Tracker with the previously fetched device ID.
     *
     * [authenticatedUserUuid] unique identifier of the authenticated user. Set this parameter to `null`
     * to indicate that the user is not authenticated.
     */
    private fun initializeClient(
        authenticatedUserUuid: String?,
        context: Context,
    ) {
        // One timestamp serves as both the logged time and the visit id, so each call to start
        // produces a new visit id.
        val currentTimeMs = clock.millis()
        logInitialization(authenticatedUserUuid, currentTimeMs, deviceId)
        // The uid is the device id with an a_ prefix, so abc becomes a_abc. A null user uuid is
        // sent as an empty string to mark an unauthenticated user.
        tracktorClient.init(
            /* remoteConfig = */ tracktorRemoteConfigurationUrl,
            /* sdkVersion = */ sdkVersion,
            /* visitID = */ currentTimeMs,
            /* uid = */ "a_$deviceId",
            /* userId = */ authenticatedUserUuid.orEmpty(),
            /* applicationContext = */ context,
            /* userAgent = */ buildUserAgent(tracktorPlatformConfiguration),
            /* osVersion = */ tracktorPlatformConfiguration.sdkInt.toString(),
            /* osName = */ "Android",
            /* applicationId = */ "bbl-android",
            /* manufacturer = */ tracktorPlatformConfiguration.manufacturer,
            /* model = */ tracktorPlatformConfiguration.model,
            /* visitorId = */ tracktorVisitorId,
        )
    }

    private fun logInitialization(
        authenticatedUserUuid: String?,
        currentTimeMillis: Long,
        deviceId: String,
    ) {
        Logger.debug(
            """
            📈 Tracktor client initialization:
             - Remote configuration URL = `$tracktorRemoteConfigurationUrl`
             - Current time (ms) = `$currentTimeMillis`
             - Device UUID = `$deviceId`
             - Authenticated user UUID = `$authenticatedUserUuid`
             - User agent = `${buildUserAgent(tracktorPlatformConfiguration)}`
            """.trimIndent(),
        )
    }

    companion object
}
