/*
 * Immutable screen state holding a title, header image, an optional company logo and communication
 * cards.
 */
package app.trip.bot

import app.ui4.ButtonSpec
import text.TextResource2

data class CRMChannelUiState(
    val title: TextResource2,
    val headerImageRes: ButtonSpec,
    val isCompanyLogoVisible: Boolean,
    val companyLogoImageRes: ButtonSpec?,
    val cards: List<CommunicationCardUiModel>
)
