package analytics.braze

import app.analytics.events.AnalyticsEvent
import app.tracking5.AnalyticsProvider
import app.tracking5.Tracker
import app.tracking5.TrackerStatus
import kotlinx.coroutines.flow.SharedFlow

class BrazeTracker(private val brazeClientConfigurator: BrazeClientConfigurator) : Tracker {
    override val provider: AnalyticsProvider = AnalyticsProvider.BRAZE

    /**
     * Events are not collected here. Only the status drives the SDK.
     */
    override fun collectEvents(eventsFlow: SharedFlow<AnalyticsEvent>) = Unit

    override var status: TrackerStatus = TrackerStatus.UNKNOWN
        private set

    override fun setStatus(trackerStatus: TrackerStatus) {
        // The configurator is called only on a change, and not between ENABLED and LIMITED, which both
        // enable the SDK. The start is UNKNOWN, so a first UNKNOWN does not call disable().
        if (trackerStatus != status && !(trackerStatus.enablesSdk() && status.enablesSdk())) {
            when (trackerStatus) {
                TrackerStatus.UNKNOWN, TrackerStatus.DISABLED -> brazeClientConfigurator.disable()
                // LIMITED enables the SDK just as ENABLED does.
                TrackerStatus.ENABLED, TrackerStatus.LIMITED -> brazeClientConfigurator.enable()
            }
        }
        status = trackerStatus
    }

    private fun TrackerStatus.enablesSdk() =
        this == TrackerStatus.ENABLED || this == TrackerStatus.LIMITED
}
