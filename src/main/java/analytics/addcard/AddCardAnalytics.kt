/*
 * Records add-card screen analytics through the injected tracker: plain named events for screen
 * views, typed CarpoolAndConsentEvent emissions for failure and cancel, and a categorised event
 * for unexpected errors.
 */
package analytics.addcard

import analytics.tracking.AnalyticsTracker
import app.analytics.events.CarpoolAndConsentEvent

class AddCardAnalytics(private val analyticsTracker: AnalyticsTracker) {

    companion object {
        private const val evtViewAddCard = "add_card"
        private const val evtViewAddCardStart = "card_info_main"
    }

    fun trackAddCard() = analyticsTracker.trackEvent(evtViewAddCard)

    fun trackError(errorMessage: String) {
        analyticsTracker.emit(CarpoolAndConsentEvent.CreditCardRegisteredFail(errorMessage))
    }

    fun trackCancel() {
        analyticsTracker.emit(CarpoolAndConsentEvent.CreditCardStartRegistration)
    }

    fun trackCardInfoView() = analyticsTracker.trackEvent(evtViewAddCardStart)

    /**
     * Reuses the card info view name as the label, so unexpected errors are grouped under that
     * screen.
     */
    fun trackUnexpectedError() =
        analyticsTracker.trackCategoryEvent(
            "System",
            "Unexpected error",
            evtViewAddCardStart,
        )
}
