/*
 * Sends referral and promo-code analytics through the injected tracker, each method with a fixed
 * name. Methods ending in PageView call trackScreen and those ending in ButtonClick call
 * trackEvent, while the two generic methods take the name from the caller.
 */
package referral.analytics

import analytics.tracking.AnalyticsTracker

class ReferralAnalytics(private val analyticsTracker: AnalyticsTracker) {

    fun trackAddCodePageView() {
        analyticsTracker.trackScreen("add_code_page_view")
    }

    fun trackAddCodeSaveButtonClick() {
        analyticsTracker.trackEvent("add_code_save_button_click")
    }

    /**
     * Passes the caller's name to trackScreen, so it records a screen view; trackEventClick is the
     * counterpart that records an event.
     */
    fun trackEvent(eventName:String){
        analyticsTracker.trackScreen(eventName)
    }

    fun trackAddPromoCodeSuccessCarpoolButtonClick() {
        analyticsTracker.trackEvent("add_promo_code_success_page_carpool_button_click")
    }

    fun trackAddPromoCodeSuccessPageView() {
        analyticsTracker.trackScreen("add_promo_code_success_page_view")
    }

    /**
     * Hands the caller's name to trackEvent unchanged, so an empty or repeated name is passed on
     * exactly as given.
     */
    fun trackEventClick(eventName:String) {
        analyticsTracker.trackEvent(eventName)
    }

    /**
     * Each method sends a fixed string literal, so editing a literal changes the name the tracker
     * receives for that action.
     */
    fun trackReferralRefereeCarpoolBonusExplanationButtonClick() {
        analyticsTracker.trackEvent("referral_referee_carpool_bonus_explanation_button_click")
    }

    fun trackReferralRefereeExpiredArticleButtonClick() {
        analyticsTracker.trackEvent("referral_referee_referral_expired_explanation_article_button_click")
    }

    fun trackReferralRefereeExpiredPageView() {
        analyticsTracker.trackScreen("referral_referee_referral_expired_page_view")
    }

    /**
     * The name contains referral_only, which ties it to trackReferralRefereeOnlyPageView further
     * down.
     */
    fun trackReferralRefereeOrganizeTripButtonClick() {
        analyticsTracker.trackEvent("referral_referee_referral_only_organize_trip_button_click")
    }

    fun trackReferralRefereeOnlyPageView() {
        analyticsTracker.trackScreen("referral_referee_referral_only_page_view")
    }

    fun trackReferralRefereePageView() {
        analyticsTracker.trackScreen("referral_referee_page_view")
    }

    fun trackReferralRefereeTabButtonClick() {
        analyticsTracker.trackEvent("referral_referee_tab_button_click")
    }

    fun trackReferralRefereeValidatedPageView() {
        analyticsTracker.trackScreen("referral_referee_referral_validated_page_view")
    }

    fun trackReferralReferrerReferSomeoneButtonClick() {
        analyticsTracker.trackEvent("referral_referrer_refer_someone_button_click")
    }

    /**
     * These two success-page names are for referral codes and are kept separate from the
     * promo-code pair above.
     */
    fun trackAddReferralCodeSuccessPageView() {
        analyticsTracker.trackScreen("add_referral_code_success_page_view")
    }

    fun trackAddReferralCodeSuccessCompleteStepsButtonClick() {
        analyticsTracker.trackEvent("add_referral_code_success_page_complete_steps_button_click")
    }

    /**
     * Referrer screen names are kept apart from the referee names above and are paired with
     * referrer button clicks.
     */
    fun trackReferralReferrerPageView() {
        analyticsTracker.trackScreen("referral_referrer_page_view")
    }

    fun trackReferralReferrerRequiredStepsLinkButtonClick() {
        analyticsTracker.trackEvent("referral_referrer_required_steps_link_button_click")
    }

    fun trackReferralFullscreenReferSomeoneButtonClick() {
        analyticsTracker.trackEvent("referral_fullscreen_refer_someone_button_click")
    }

    fun trackReferralFullscreenPageView() {
        analyticsTracker.trackScreen("referral_fullscreen_page_view")
    }

    fun trackReferralReferrerTabButtonClick() {
        analyticsTracker.trackEvent("referral_referrer_tab_button_click")
    }

}
