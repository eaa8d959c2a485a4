package requestsent.ui

/** Whether the send-message screen's send button can be pressed. */
internal sealed interface ButtonUiState {
    data object Enabled : ButtonUiState

    data object Disabled : ButtonUiState
}
