/*
 * Chooses the Adjust setup from the production flag: a literal app token, the SDK environment and
 * the log level, and it attaches the deeplink listener. createAdjustConfig takes the token and the
 * environment separately, so callers should derive both from the same configuration.
 */
package analytics.adjust

import android.content.Context
import app.network3.AppConfiguration
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel

object AdjustConfigProvider {

    fun getAppToken(appConfiguration: AppConfiguration): String {
        return if (appConfiguration.isProduction) {
            "YOUR_ADJUST_PRODUCTION_APP_TOKEN"
        } else {
            "YOUR_ADJUST_SANDBOX_APP_TOKEN"
        }
    }

    fun getEnvironment(appConfiguration: AppConfiguration): String {
        return if (appConfiguration.isProduction) {
            AdjustConfig.ENVIRONMENT_PRODUCTION
        } else {
            AdjustConfig.ENVIRONMENT_SANDBOX
        }
    }

    fun createAdjustConfig(
        applicationContext: Context,
        appToken: String,
        environment: String,
        appConfiguration: AppConfiguration,
        adjustDeepLinkResponseListener: AdjustDeeplinkListener
    ): AdjustConfig {
        return AdjustConfig(applicationContext, appToken, environment).apply {
            // Production builds log only errors, and any other build logs everything.
            setLogLevel(
                if (appConfiguration.isProduction) {
                    LogLevel.ERROR
                } else {
                    LogLevel.VERBOSE
                }
            )
            setOnDeeplinkResponseListener(adjustDeepLinkResponseListener)
        }
    }

    fun createAdjustClient(): AdjustClient {
        // Returns a new instance on each call, but every instance forwards to the same static
        // Adjust SDK.
        return AdjustSdkClient()
    }
}
