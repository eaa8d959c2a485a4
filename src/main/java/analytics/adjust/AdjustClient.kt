/*
 * Abstracts the Adjust SDK calls used here: startup, resume and pause, the on/off switch, event
 * tracking and third-party sharing consent.
 */
package analytics.adjust

import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustThirdPartySharing

interface AdjustClient {
    fun start(configuration: AdjustConfig)
    fun onResume()
    fun onPause()
    fun setEnabled(isEnabled: Boolean)
    fun trackEvent(event: AdjustEvent)
    fun trackThirdPartySharing(thirdPartySharing: AdjustThirdPartySharing)
}
