/*
 * Pairs an avatar visibility flag with an optional ButtonSpec resource.
 */
package app.trip.bot

import app.ui4.ButtonSpec
data class InterlocutorAvatarUiState(
    val isInterlocutorAvatarVisible: Boolean,
    val interlocutorAvatarResource: ButtonSpec?,
)
