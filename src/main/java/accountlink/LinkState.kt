/*
 * Models the account-link screen as a closed set of states: not linked, linked with eligibility
 * details, an error by resource id, loading, and an invalid auth token.
 */
package accountlink

internal sealed interface LinkState {
    /**
     * Every state reports 0 here unless it overrides the value, and only AccountLinked does,
     * through its constructor.
     */
    val exitResultCode: Int
        get() = 0

    data class AccountNotLinked(
        val partnerLogoUri: String,
        val title: String,
        val body: String,
        val ctaLabel: String
    ) : LinkState

    data class AccountLinked(
        val partnerLogoUri: String,
        val title: String,
        val body: String,
        val eligibilityStatusIconResId: Int,
        val eligibilityStatusLabel: String,
        val isEligibilityBannerEnabled: Boolean,
        val eligibilityBannerContent: String?,
        val eligibilityBannerUrl: String?,
        val isEligibilityHelperTextEnabled: Boolean,
        val eligibilityHelperText: String?,
        val isContinueButtonEnabled: Boolean,
        override val exitResultCode: Int,
        val unlinkConfirmationMessage: String
    ) : LinkState

    data class Error(
        val errorMessageResId: Int
    ) : LinkState

    data object Loading : LinkState
    data object InvalidAuthToken : LinkState
}
