/*
 * Forwards app analytics events to Adjust while the user's tracking status allows it. The
 * constructor turns Adjust off through the configurator, and setStatus later enables or disables
 * the SDK, the consent options and the lifecycle forwarding together. collectEvents launches a
 * collector in the given scope. The collector maps each event to zero or more Adjust events and
 * sends each one only while the current status is ENABLED.
 */
package analytics.adjust

import app.analytics.events.CarpoolAndConsentEvent
import app.analytics.events.AnalyticsEvent
import app.tracking5.AnalyticsProvider
import app.tracking5.Tracker
import app.tracking5.TrackerStatus
import app.tracking5.logConsumedEvent
import com.adjust.sdk.AdjustEvent
import logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AdjustAnalyticsTracker(
    private val trackerCoroutineScope: CoroutineScope,
    private val adjustClientConfigurator: AdjustClientConfigurator,
    private val adjustClient: AdjustClient
) : Tracker {

    /**
     * Starts as UNKNOWN, which counts as disabled, so nothing is sent before a status is set.
     */
    private var trackerStatus = TrackerStatus.UNKNOWN

    override val provider = AnalyticsProvider.ADJUST

    override val status: TrackerStatus
        get() = trackerStatus

    init {
        // The configurator's own init has already started the SDK by the time this runs, so Adjust
        // stays off until consent arrives.
        adjustClientConfigurator.disableTracking()
    }

    override fun setStatus(status: TrackerStatus) {
        this.trackerStatus = status
        when (status.isTrackingEnabled) {
            true -> adjustClientConfigurator.enableTracking()
            false -> adjustClientConfigurator.disableTracking()
        }
    }

    override fun collectEvents(eventsFlow: SharedFlow<AnalyticsEvent>) {
        // An exception from processing reaches catch and is logged, and the collection then ends,
        // so later events are not processed.
        eventsFlow.onEach(this::processAnalyticsEvent)
            .catch { throwable: Throwable -> Logger2.error(throwable, "📈 Error while processing analytics event") }
            .launchIn(trackerCoroutineScope)
    }

    private val TrackerStatus.isTrackingEnabled: Boolean
        get() = when (this) {
            TrackerStatus.DISABLED, TrackerStatus.UNKNOWN, TrackerStatus.LIMITED -> false
            TrackerStatus.ENABLED -> true
        }

    /**
     * Unlike setStatus, this changes only the gate checked in sendAdjustEvent. The SDK switch, the
     * sharing options and the lifecycle callbacks stay as they are.
     */
    fun setTrackerStatus(status: TrackerStatus) {
        this.trackerStatus = status
    }

    private fun processAnalyticsEvent(event: AnalyticsEvent) {
        // The consumed-event log runs once per mapped Adjust event, so ReservedEventB logs twice
        // and unmapped events are not logged at all.
        mapToAdjustEvents(event)
            .forEach { adjustEvent ->
                logConsumedEvent(event)
                sendAdjustEvent(adjustEvent)
            }
    }

    private fun mapToAdjustEvents(event: AnalyticsEvent) = when (event) {
        is CarpoolAndConsentEvent.ReservedEventP -> listOf(AdjustEvent("e13vqk"))
        is CarpoolAndConsentEvent.ReservedEventB -> listOf(
            AdjustEvent("e13vqk"), AdjustEvent("anof0a")
        )
        is CarpoolAndConsentEvent.CarpoolRequestAccepted -> listOf(
            AdjustEvent("u68buf")
        )
        is CarpoolAndConsentEvent.PostTrip -> listOf(
            AdjustEvent(if (event.isDriving) "mhz8hl" else "soiwrp")
        )
        is CarpoolAndConsentEvent.EnergySavingCertificatesOnboardingCompleted -> listOf(
            AdjustEvent("8ova05")
        )
        is CarpoolAndConsentEvent.ReservedEventL -> listOf(AdjustEvent("oxgo1l"))
        else -> emptyList()
    }

    private fun sendAdjustEvent(event: AdjustEvent) {
        if (status.isTrackingEnabled) {
            adjustClient.trackEvent(event)
        }
    }
}
