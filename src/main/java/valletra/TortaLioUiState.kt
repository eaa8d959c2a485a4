/*
 * Whole screen state: every field defaults to null or false, so TortaLioUiState() is empty.
 */
package valletra

import text.TextResource

internal data class TortaLioUiState(
    val navigation: TortaLioNavigation? = null,
    val errorMessageRes: TextResource? = null,
    val isLoading: Boolean = false,
    val content: TortaLioContentUiModel? = null,
)
