/*
 * Holds one company suggestion and a callback that takes a String when it is selected.
 */
package app.signin

data class CompanyUiModel(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val onSuggestionSelection: (String) -> Unit,
)
