/*
 * Turns member-preference screen actions into analytics calls: one screen view for the page, and
 * one click event for each add or modify tap, named after the carpool category. Each call goes
 * straight to the injected tracker, and no state is kept between calls.
 */
package lannovik.analytics

import analytics.tracking.AnalyticsTracker
import carpool.preferences.CarpoolCategory

class LannoVikTracker(
    private val analyticsTracker: AnalyticsTracker,
) {

    fun trackAddClick(category: CarpoolCategory) {
        analyticsTracker.trackEvent(
            eventName = when(category) {
                CarpoolCategory.TALKING -> "member_preferences_discussion_add_button_click"
                CarpoolCategory.MUSIC -> "member_preferences_music_add_button_click"
                // SMOKING and ANIMALS log as cigarette and pets, not under their own names.
                CarpoolCategory.SMOKING -> "member_preferences_cigarette_add_button_click"
                CarpoolCategory.ANIMALS -> "member_preferences_pets_add_button_click"
            },
        )
    }

    fun trackModifyClick(category: CarpoolCategory) {
        analyticsTracker.trackEvent(
            eventName = when(category) {
                CarpoolCategory.TALKING -> "member_preferences_discussion_modify_button_click"
                CarpoolCategory.MUSIC -> "member_preferences_music_modify_button_click"
                CarpoolCategory.SMOKING -> "member_preferences_cigarette_modify_button_click"
                CarpoolCategory.ANIMALS -> "member_preferences_pets_modify_button_click"
            },
        )
    }

    fun trackPageView() {
        analyticsTracker.trackScreen("member_preferences_page_view")
    }

}
