/*
 * Reports carpool attestation page activity to the injected AnalyticsTracker: one screen view
 * under a fixed screen name, plus button clicks as events with fixed string names. Holds no state,
 * so methods can be called in any order; each forwards exactly one call to the tracker.
 */
package carpool.attestation

import analytics.tracking.AnalyticsTracker
import app.analytics.events.CarpoolAndConsentEvent

/**
 * Analytics wrapper for tracking user interactions on the carpool attestation page.
 *
 * @property analyticsTracker The [AnalyticsTracker] instance used for event tracking.
 */
class CarpoolAttestationAnalytics(private val analyticsTracker: AnalyticsTracker) {

    fun trackPageView() {
        analyticsTracker.trackScreen(screenName = "carpool_attestation_page_view")
    }

    /**
     * Unlike the click methods, this passes a predefined CarpoolAndConsentEvent object to emit
     * rather than a string event name.
     */
    fun trackEvent() {
        analyticsTracker.emit(CarpoolAndConsentEvent.SyviTraUpdateFailure)
    }

    fun trackCustomAttestationClick() {
        analyticsTracker.trackEvent(eventName = "carpool_attestation_custom_attestation_button_click")
    }

    fun trackCustomAttestationValidationClick() {
        analyticsTracker.trackEvent(eventName = "carpool_attestation_custom_attestation_page_validation_button_click")
    }

    fun trackEnableMonthlyAttestationClick() {
        analyticsTracker.trackEvent(eventName = "carpool_attestation_enable_monthly_attestation_button_click")
    }

    fun trackDisableMonthlyAttestationClick() {
        analyticsTracker.trackEvent(eventName = "carpool_attestation_disable_monthly_attestation_button_click")
    }
}
