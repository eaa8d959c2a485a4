package company.ui

/**
 * @param [logoUrl] can be null.
 */
internal data class ConsultSelectedCompanyUiState(
    val displayName: String,
    val logoUrl: String?,
    val onDelete: () -> Unit,
)
