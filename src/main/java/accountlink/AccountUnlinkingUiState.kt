package accountlink

/** One-time events of the partner account unlinking: its progress and outcome. */
sealed interface AccountUnlinkingUiState {
    data object Loading : AccountUnlinkingUiState
    data object Success : AccountUnlinkingUiState
    data class Error(val message: Int) : AccountUnlinkingUiState
    data object InvalidToken : AccountUnlinkingUiState
}
