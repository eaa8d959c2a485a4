package company.ui

/**
 * @param [logoUrl] can be null.
 */
data class CompanySuggestionUiModel(
    val id: String,
    val displayName: String,
    val logoUrl: String?,
    val onSuggestionSelection: (String) -> Unit,
)
