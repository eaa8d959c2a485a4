package com.syleto.squirrel.android.talmerio.presentation.model

/**
 * What the super driver scheme screen shows: the loader, the scheme's texts, an error, or the
 * maintenance screen (an invalid session).
 */
sealed interface TalmeRioUiState {
    data object Loading : TalmeRioUiState

    data object Maintenance : TalmeRioUiState

    data object Error : TalmeRioUiState

    data class Content(
        val title: String,
        val description: String,
        val benefits: List<String>,
    ) : TalmeRioUiState
}
