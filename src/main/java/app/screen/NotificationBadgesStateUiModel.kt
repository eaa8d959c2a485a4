/*
 * Two flags saying whether the personal-info and referral notification badges show.
 */
package app.screen

internal data class NotificationBadgesStateUiModel(
    val isUserPersonalInfoNotificationBadgeEnabled: Boolean,
    val isReferralNotificationBadgeEnabled: Boolean,
)
