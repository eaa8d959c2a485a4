/*
 * State for the SyviTra screen, covering loading, errors, auth token validity, text and reports.
 */
package app.carpool

import text.TextResource

/**
 * Every field has a default, so SyviTraUiState() means not loading, no error, a no-op close
 * callback, and no text or reports.
 */
internal data class SyviTraUiState(
    val isLoading: Boolean = false,
    val errorMessageRes: TextResource? = null,
    val onCloseError: () -> Unit = {},
    val isAuthTokenInvalid: Boolean = false,
    val screenTitle: String? = null,
    val screenDescription: String? = null,
    val monthlyReport: MonthlyReportUiModel? = null,
    val customReport: CustomReportUiModel? = null,
)
