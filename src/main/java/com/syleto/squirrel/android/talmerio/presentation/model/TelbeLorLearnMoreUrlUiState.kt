package com.syleto.squirrel.android.talmerio.presentation.model

/**
 * The "learn more" button of the super driver scheme screen while its page URL is fetched: the
 * button's loader, the URL to open, or an error.
 */
sealed interface TelbeLorLearnMoreUrlUiState {
    data object Loading : TelbeLorLearnMoreUrlUiState

    data class OpenUrl(val url: String) : TelbeLorLearnMoreUrlUiState

    data object Error : TelbeLorLearnMoreUrlUiState
}
