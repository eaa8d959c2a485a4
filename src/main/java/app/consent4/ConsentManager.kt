/*
 * Turns consent choices into analytics calls. Per-SDK consent levels are mapped onto analytics
 * providers and tracker statuses and handed to the status updater as one map. Actions on the
 * consent screen become named tracking events, a structured CookieConsent event or a screen view.
 * The class keeps no state: each method forwards straight to one of the two injected
 * collaborators.
 */
package app.consent4

import analytics.tracking.AnalyticsTracker
import analytics.tracking.AnalyticsTrackerStatusUpdater
import app.analytics.events.CarpoolAndConsentEvent
import app.tracking2.SdkProvider
import app.tracking5.AnalyticsProvider
import app.tracking5.TrackerStatus

class ConsentManager(
    private val analyticsTracker: AnalyticsTracker,
    private val trackerStatusUpdater: AnalyticsTrackerStatusUpdater,
) {

    /**
     * Every entry is converted before the single update call. Distinct SDKs map to distinct
     * providers, so no entry overwrites another in the resulting map.
     */
    fun updateTrackerStatuses(trackerStatusMap: Map<SdkProvider, SdkProvider.ConsentLevel>) {
        trackerStatusUpdater.updateTrackersStatus(
            trackerStatusMap
                .map { it.key.toTracker() to it.value.toTrackerStatus() }
                .toMap(),
        )
    }

    /**
     * The when has no else branch, so a new ConsentLevel constant stops compilation until it is
     * mapped here.
     */
    private fun SdkProvider.ConsentLevel.toTrackerStatus(): TrackerStatus =
        when (this) {
            SdkProvider.ConsentLevel.ENABLED -> TrackerStatus.ENABLED
            SdkProvider.ConsentLevel.DISABLED -> TrackerStatus.DISABLED
            SdkProvider.ConsentLevel.LIMITED -> TrackerStatus.LIMITED
        }

    /**
     * The when has no else branch, so a new SdkProvider constant must be given a provider before
     * this compiles.
     */
    private fun SdkProvider.toTracker(): AnalyticsProvider = when (this) {
        SdkProvider.TRACKTOR -> AnalyticsProvider.TRACKTOR
        SdkProvider.ADJUST -> AnalyticsProvider.ADJUST
        SdkProvider.FIREBASE_CRASHLYTICS -> AnalyticsProvider.FIREBASE_CRASHLYTICS
        SdkProvider.BRAZE -> AnalyticsProvider.BRAZE
    }

    fun acceptAll() {
        analyticsTracker.trackEvent(eventName = "cookie_accept_all")
    }

    fun updatePurposesAndVendors(
        enabledPurposeIds: Set<String>,
        disabledPurposeIds: Set<String>,
        enabledVendorIds: Set<String>,
        disabledVendorIds: Set<String>,
    ) {
        analyticsTracker.emit(
            event = CarpoolAndConsentEvent.CookieConsent(
                enabledPurposeIds = enabledPurposeIds,
                disabledPurposeIds = disabledPurposeIds,
                enabledVendorIds = enabledVendorIds,
                disabledVendorIds = disabledVendorIds,
            ),
        )
    }

    fun rejectAll() {
        analyticsTracker.trackEvent(eventName = "cookie_reject_all")
    }

    fun showMoreInfo() {
        analyticsTracker.trackEvent(eventName = "cookie_more_info")
    }

    /**
     * Records a screen view under the consent screen name, not an event.
     */
    fun notifyConsentChanged() {
        analyticsTracker.trackScreen(screenName = "cookie_consent")
    }
}
