/*
 * Reads UTM parameters from deeplinks that Adjust delivers and schedules an install-tracking job
 * when a source is present.
 */
package analytics.adjust

import android.net.Uri
import com.adjust.sdk.OnDeeplinkResponseListener
import com.syleto.squirrel.android.analytics.presentation.workers.TrackAppInstallScheduler
import logging.Logger2

class AdjustDeeplinkListener(
    private val trackWorkerManager: TrackAppInstallScheduler
) : OnDeeplinkResponseListener {

    companion object {
        private const val UTM_SOURCE = "utm_source"
    }

    override fun launchReceivedDeeplink(deeplink: Uri): Boolean {
        Logger2.info("📈 [Adjust] Received deeplink: %s", deeplink)
        val utmSource = deeplink.getQueryParameter(UTM_SOURCE)
        // A null or blank utm_source skips scheduling. For example,
        // "?utm_source=mail&utm_campaign=x" enqueues ("mail", null, "x", null, null).
        if (!utmSource.isNullOrBlank()) {
            trackUtmParameters(deeplink, utmSource)
        } else {
            Logger2.info("📈 [Adjust] Missing `%s` parameter", UTM_SOURCE)
        }
        // Returns true on both paths, so the SDK is told to open the link either way.
        return true
    }

    private fun trackUtmParameters(uri: Uri, utmSource: String) {
        trackWorkerManager.enqueue(
            utmSource,
            uri.getQueryParameter("utm_medium"),
            uri.getQueryParameter("utm_campaign"),
            uri.getQueryParameter("utm_term"),
            uri.getQueryParameter("utm_content")
        )
    }
}
