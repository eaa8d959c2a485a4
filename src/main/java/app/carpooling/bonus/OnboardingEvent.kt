package app.carpooling.bonus

/**
 * Represents events that occur during the onboarding flow.
 *
 */
enum class OnboardingEvent {
    /**
     * Indicates that the onboarding process has been completed.
     */
    OnboardingCompleted,

    /**
     * Indicates that a voucher has been requested.
     */
    VoucherRequested,
}
