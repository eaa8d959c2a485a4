package ui.content

import androidx.annotation.StringRes

/**
 * What the benefits list shows: a loader, the headline and benefit rows, an alert, or nothing
 * (the session is no longer valid and the screen is left).
 */
sealed interface BenefitsUiState {
    data object Loading : BenefitsUiState

    data object Exit : BenefitsUiState

    data class Error(@StringRes val alert: Int) : BenefitsUiState

    data class Success(val items: List<ContentItem>) : BenefitsUiState
}
