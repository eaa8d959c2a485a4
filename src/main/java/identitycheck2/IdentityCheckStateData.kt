/*
 * Immutable state for an identity check. It holds a status with three fixed cases and an optional
 * banner at one of three levels, each level carrying its text.
 */
package identitycheck2

data class IdentityCheckStateData(
    val status: IdentityStatus,
    val incentivizationBanner: IncentivizationBanner?
) {

    /**
     * The statuses are stateless objects, so each is a singleton and compares by identity.
     */
    sealed interface IdentityStatus {
        object IdleStatus : IdentityStatus
        object PendingStatus : IdentityStatus
        object CompletedStatus2 : IdentityStatus
    }

    sealed interface IncentivizationBanner {
        /**
         * Every level exposes its text through this property, so callers can read it without
         * matching on the level.
         */
        val bannerContent: String

        data class LowLevel(override val bannerContent: String) : IncentivizationBanner
        data class MediumLevel(override val bannerContent: String) : IncentivizationBanner
        data class HighLevel(override val bannerContent: String) : IncentivizationBanner
    }
}
