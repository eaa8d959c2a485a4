/*
 * Translates each TrackingEvent subtype into the same-named CarpoolAndConsentEvent by copying its
 * fields across. toAnalyticsEvent is the public entry point and delegates to a private when
 * expression.
 */
package app.analytics

import app.analytics.events.CarpoolAndConsentEvent

/** Converts [TrackingEvent] subtypes to the analytics event model. */
fun toAnalyticsEvent(event: TrackingEvent): CarpoolAndConsentEvent = mapTrackingEvent(event)

/**
 * There is no else branch, so a new TrackingEvent subtype fails compilation here until it is
 * mapped. PostTrip keeps only isDriving and does not pass on eventDescription.
 */
private fun mapTrackingEvent(event: TrackingEvent): CarpoolAndConsentEvent = when (event) {
    is TrackingEvent.PostTrip -> CarpoolAndConsentEvent.PostTrip(event.isDriving)
    is TrackingEvent.CreditCardRegisteredFail -> CarpoolAndConsentEvent.CreditCardRegisteredFail(event.errorMessage)
    is TrackingEvent.MarketingCode -> CarpoolAndConsentEvent.MarketingCode(event.code)
    is TrackingEvent.DeviceId -> CarpoolAndConsentEvent.DeviceId(event.deviceId)
    is TrackingEvent.UserId -> CarpoolAndConsentEvent.UserId(event.userId)
    is TrackingEvent.CookieConsent -> CarpoolAndConsentEvent.CookieConsent(
        event.enabledPurposeIds,
        event.disabledPurposeIds,
        event.enabledVendorIds,
        event.disabledVendorIds
    )
}
