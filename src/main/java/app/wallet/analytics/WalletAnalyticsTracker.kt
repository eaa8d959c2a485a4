/*
 * Wraps the general analytics tracker with one method per wallet interaction, each sending a fixed
 * name, so the event strings live in this class.
 */
package app.wallet.analytics

import analytics.tracking.AnalyticsTracker

class WalletAnalyticsTracker(
    private val analyticsTracker: AnalyticsTracker,
) {
    fun trackCashoutClick() {
        analyticsTracker.trackEvent("wallet_balance_cashout_button_click")
    }

    fun trackIbanClick() {
        analyticsTracker.trackEvent("wallet_balance_iban_button_click")
    }

    fun trackVerifyEmailBannerClick() {
        analyticsTracker.trackEvent("wallet_verify_email_banner_button_click")
    }

    fun trackVerifyIdBannerClick() {
        analyticsTracker.trackEvent("wallet_verify_id_banner_button_click")
    }

    fun trackVerifyKycBannerClick() {
        analyticsTracker.trackEvent("wallet_verify_kyc_banner_button_click")
    }

    fun trackIbanValidationClick() {
        analyticsTracker.trackEvent("wallet_iban_validation_button_click")
    }

    /**
     * This event name lacks the wallet_ prefix used by the other click events.
     */
    fun trackReferralBannerClick() {
        analyticsTracker.trackEvent("referral_banner_button_click")
    }

    /**
     * Page views go through trackScreen, whereas every click above goes through trackEvent.
     */
    fun trackBalancePageView() {
        analyticsTracker.trackScreen("wallet_balance_page_view")
    }

    fun trackIbanPageView() {
        analyticsTracker.trackScreen("wallet_iban_page_view")
    }
}
