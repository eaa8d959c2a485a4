package app.analytics.events

/**
 * Sealed, so a when over these events can cover every subtype without an else branch. Data objects
 * and data classes compare by value and print their own name in toString. The ReservedEvent types
 * are plain classes, so each instance equals only itself and has no generated toString.
 * CookieConsent and CreditCardRegisteredFail carry their data as fields, while the data objects
 * signal an occurrence alone. DeviceId, UserId and MarketingCode each wrap a single string.
 */
sealed interface CarpoolAndConsentEvent : AnalyticsEvent {

    /**
     * event carrying no data
     */
    class ReservedEventA : CarpoolAndConsentEvent

    /**
     * event carrying no data
     */
    class ReservedEventB : CarpoolAndConsentEvent

    /**
     * event set when failing to update a report
     */
    data object SyviTraUpdateFailure : CarpoolAndConsentEvent

    /**
     * event set when a carpool request is accepted
     */
    data object CarpoolRequestAccepted : CarpoolAndConsentEvent

    /**
     * event set when perform cookie consent
     *
     * @param enabledPurposeIds purposes where consent has been given
     * @param disabledPurposeIds purposes where consent has not been given
     * @param enabledVendorIds vendors where consent has been given
     * @param disabledVendorIds vendors where consent has not been given
     */
    data class CookieConsent(
        val enabledPurposeIds: Set<String>,
        val disabledPurposeIds: Set<String>,
        val enabledVendorIds: Set<String>,
        val disabledVendorIds: Set<String>
    ) : CarpoolAndConsentEvent

    /**
     * event set when registering a credit card fails
     *
     * @param errorMessage the error message of the failed request to register a credit card
     */
    data class CreditCardRegisteredFail(
        val errorMessage: String
    ) : CarpoolAndConsentEvent

    /**
     * event carrying no data
     */
    class ReservedEventG : CarpoolAndConsentEvent

    /**
     * that event is set when the user starts the credit card registration
     */
    data object CreditCardStartRegistration : CarpoolAndConsentEvent

    /**
     * @param deviceId the unique id of the device
     */
    data class DeviceId(
        val deviceId: String
    ) : CarpoolAndConsentEvent

    /**
     * event set when editing a trip
     */
    data object EditTrip : CarpoolAndConsentEvent

    /**
     * Event to be logged when users complete the EnergySavingCertificates onboarding
     */
    data object EnergySavingCertificatesOnboardingCompleted : CarpoolAndConsentEvent

    /**
     * event carrying no data
     */
    class ReservedEventL : CarpoolAndConsentEvent

    /**
     * that event is set with a marketing code
     * @param code the marketing code
     */
    data class MarketingCode(val code: String) : CarpoolAndConsentEvent

    /**
     * event set after a trip
     *
     * @param isDriving whether the user was driving
     */
    data class PostTrip(val isDriving: Boolean) : CarpoolAndConsentEvent

    /**
     * @param userId the unique id of the user
     */
    data class UserId(val userId: String) : CarpoolAndConsentEvent

    /**
     * event carrying no data
     */
    class ReservedEventP : CarpoolAndConsentEvent

    /**
     * event set when the credit card form is submitted
     */
    data object CreditCardFormSubmitted : CarpoolAndConsentEvent

    /**
     * event set when a promo code is entered
     */
    data object PromoCodeEntered : CarpoolAndConsentEvent
}
