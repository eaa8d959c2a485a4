/*
 * Defines the closed set of typed analytics events that callers pass to AnalyticsReporter.track.
 * Because the class is sealed, the mapper's when must cover every subtype, so adding a subtype
 * requires a matching mapping branch.
 */
package app.analytics

import common.coroutines.ApiMarker

/**
 * Analytics events reported through AnalyticsReporter.
 * They are mapped to the CarpoolAndConsentEvent hierarchy before being emitted.
 */
@ApiMarker
sealed class TrackingEvent {
    data class PostTrip(
        val isDriving: Boolean,
        val eventDescription: String
    ) : TrackingEvent()

    data class CreditCardRegisteredFail(
        val errorMessage: String
    ) : TrackingEvent()

    data class MarketingCode(
        val code: String
    ) : TrackingEvent()

    data class DeviceId(
        val deviceId: String
    ) : TrackingEvent()

    data class UserId(
        val userId: String
    ) : TrackingEvent()

    /**
     * The four sets are passed positionally to CookieConsent in this order, so the enabled and
     * disabled pairs must not be swapped.
     */
    data class CookieConsent(
        val enabledPurposeIds: Set<String>,
        val disabledPurposeIds: Set<String>,
        val enabledVendorIds: Set<String>,
        val disabledVendorIds: Set<String>
    ) : TrackingEvent()
}
