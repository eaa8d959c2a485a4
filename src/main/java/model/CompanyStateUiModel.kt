package model

/** The personal information screen's company row. */
data class CompanyStateUiModel(
    val displayName: String?,
    val isVisible: Boolean,
    val logoUrl: String?,
    val isCollapsed: Boolean,
    val isVerified: Boolean,
    val showsActionItemIcon: Boolean,
    val isActionItemEnabled: Boolean,
    val onVerifyClick: (() -> Unit)?,
)
