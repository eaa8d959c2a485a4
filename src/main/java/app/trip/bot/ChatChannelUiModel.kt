/*
 * Immutable display model for one chat channel row: title, image, an optional logo and subtitle
 * each with a visibility flag, an unread label and a click callback.
 */
package app.trip.bot

import text.TextResource2

data class ChatChannelUiModel(
    val title: TextResource2,
    val imageRes: app.ui4.ButtonSpec,
    val isCompanyLogoVisible: Boolean,
    val companyLogoUrl: String?,
    val isSubtitleVisible: Boolean,
    val subtitle: TextResource2?,
    val isUnreadMessageCountLabelVisible: Boolean,
    val unreadMessageCountLabel: String,
    val onClick: () -> Unit
)
