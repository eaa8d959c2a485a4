package app.trip.bot

import text.TextResource2

/**
 * onClick takes part in equals, so copies differ unless sharing one lambda.
 */
data class ChatChannelUiModel(
    val title: ui2.TextResource2,
    val imageRes: ui2.ButtonSpec,
    val isCompanyLogoVisible: Boolean,
    val companyLogoUrl: String?,
    val isSubtitleVisible: Boolean,
    val subtitle: ui2.TextResource2?,
    val isUnreadMessageCountLabelVisible: Boolean,
    val unreadMessageCountLabel: String,
    val onClick: () -> Unit
)
