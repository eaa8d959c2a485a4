package app.carpool

import androidx.annotation.StringRes

/**
 * Sealed over four cases, so a when handling the state must cover each.
 */
internal sealed interface SyviTraState {
    data object Loading : SyviTraState
    data object InvalidAuthToken : SyviTraState
    /**
     * Success alone carries content: the title, the description, the activation flag and its two
     * labels.
     */
    data class Success(
        val title: String,
        val description: String,
        val isMonthlyReportActivated: Boolean,
        val monthlyReportActivationLabel: String,
        val monthlyReportActivationStatusLabel: String,
    ) : SyviTraState

    data class Error(@StringRes val errorMessage: Int) : SyviTraState
}
