/*
 * Implements AdjustClient by forwarding each call unchanged to the static Adjust SDK entry points.
 * Every instance therefore shares one global SDK state, and the rest of the package depends only
 * on the interface.
 */
package analytics.adjust

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustThirdPartySharing

internal class AdjustSdkClient : AdjustClient {

    override fun start(configuration: AdjustConfig) {
        Adjust.onCreate(configuration)
    }

    override fun onResume() {
        Adjust.onResume()
    }

    override fun onPause() {
        Adjust.onPause()
    }

    override fun setEnabled(isEnabled: Boolean) {
        Adjust.setEnabled(isEnabled)
    }

    override fun trackEvent(event: AdjustEvent) {
        Adjust.trackEvent(event)
    }

    override fun trackThirdPartySharing(thirdPartySharing: AdjustThirdPartySharing) {
        Adjust.trackThirdPartySharing(thirdPartySharing)
    }

}
