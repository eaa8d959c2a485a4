/*
 * Starts the Adjust client on construction and then switches tracking as a unit. Enabling or
 * disabling sets the SDK switch and sends Google DMA consent options that match the flag. It then
 * registers or unregisters the activity callbacks that forward resume and pause.
 */
package analytics.adjust

import android.app.Application
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import logging.Logger2

class AdjustClientConfigurator(
    private val application: Application,
    configuration: AdjustConfig,
    private val adjustClient: AdjustClient,
    private val adjustActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks
) {

    companion object {
        private const val TERRITORY = "eea"
        private const val AD_PERSONALIZATION = "ad_personalization"
        private const val AD_USER_DATA = "ad_user_data"
        private const val GOOGLE_DMA = "google_dma"
        private const val ENABLED_CONSENT_VALUE = "1"
        private const val DISABLED_CONSENT_VALUE = "0"
    }

    init {
        // Starts the SDK as soon as the configurator is built, before any tracker can disable it.
        adjustClient.start(configuration)
    }

    /**
     * Builds three options under the google_dma partner. The eea territory is always "1", while
     * ad_personalization and ad_user_data are "1" when tracking is enabled and "0" otherwise.
     */
    private fun createThirdPartySharing(isAdjustTrackingEnabled: Boolean): AdjustThirdPartySharing {
        val adjustThirdPartySharing = AdjustThirdPartySharing(null)
        adjustThirdPartySharing.addGranularOption(GOOGLE_DMA, TERRITORY, ENABLED_CONSENT_VALUE)
        adjustThirdPartySharing.addGranularOption(
            GOOGLE_DMA, AD_PERSONALIZATION, isAdjustTrackingEnabled.toConsentValue()
        )
        adjustThirdPartySharing.addGranularOption(
            GOOGLE_DMA, AD_USER_DATA, isAdjustTrackingEnabled.toConsentValue()
        )
        return adjustThirdPartySharing
    }

    private fun Boolean.toConsentValue(): String {
        return when (this) {
            true -> ENABLED_CONSENT_VALUE
            false -> DISABLED_CONSENT_VALUE
        }
    }

    fun disableTracking() {
        Logger2.info("📈 [ADJUST] Disable tracking")
        adjustClient.setEnabled(false)
        adjustClient.trackThirdPartySharing(createThirdPartySharing(false))
        // Removing the callbacks stops resume and pause from reaching the client until
        // enableTracking registers them again.
        application.unregisterActivityLifecycleCallbacks(adjustActivityLifecycleCallbacks)
    }

    fun enableTracking() {
        Logger2.info("📈 [ADJUST] Enable tracking")
        adjustClient.setEnabled(true)
        adjustClient.trackThirdPartySharing(createThirdPartySharing(true))
        application.registerActivityLifecycleCallbacks(adjustActivityLifecycleCallbacks)
    }
}
