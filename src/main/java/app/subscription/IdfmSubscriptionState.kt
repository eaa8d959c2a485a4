/*
 * Models the partner subscription section in one of two forms. When linked, it carries eligibility
 * text and an unlink confirmation message. When not linked, it carries a call-to-action label.
 */
package app.subscription

sealed interface IdfmSubscriptionState {
    /**
     * Banner body, banner URL and helper text may be null, while every other string is always
     * present.
     */
    data class AccountLinked(
        val partnerLogoUri: String,
        val title: String,
        val body: String,
        val eligibilityStatus: EligibilityStatus,
        val eligibilityStatusTitle: String,
        val eligibilityBannerBody: String?,
        val eligibilityBannerUrl: String?,
        val eligibilityHelperText: String?,
        val unlinkConfirmationMessage: String,
    ) : IdfmSubscriptionState {
        enum class EligibilityStatus {
            ELIGIBLE,
            NOT_ELIGIBLE,
            UNKNOWN,
            ERROR,
        }
    }

    data class AccountNotLinked(
        val partnerLogoUri: String,
        val title: String,
        val body: String,
        val ctaLabel: String,
    ) : IdfmSubscriptionState
}
