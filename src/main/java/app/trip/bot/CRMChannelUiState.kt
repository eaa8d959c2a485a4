package app.trip.bot

import text.TextResource2

/**
 * isCompanyLogoVisible is tracked apart from companyLogoImageRes, which may be null.
 */
data class CRMChannelUiState(
    val title: ui2.TextResource2,
    val headerImageRes: ui2.ButtonSpec,
    val isCompanyLogoVisible: Boolean,
    val companyLogoImageRes: ui2.ButtonSpec?,
    val cards: List<CommunicationCardUiModel>
)
