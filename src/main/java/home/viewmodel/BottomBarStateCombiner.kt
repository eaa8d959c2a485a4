package home.viewmodel

import app.navigation4.BottomBarUiState
import app.chatstatus.ChatStatusUseCase
import app.chatstatus.SettingsStatusUseCase

/**
 * The result is the very instance passed as bottomBarUiState, so callers get their input back
 * unchanged.
 */
class BottomBarStateCombiner {
    // Only the UI state is passed on; the chat and settings statuses are ignored.
    @Suppress("UnusedParameter", "UnusedPrivateMember")
    suspend fun combinedState(
        chatStatusResult: ChatStatusUseCase.ChatStatus,
        settingsStatus: SettingsStatusUseCase.Result,
        bottomBarUiState: BottomBarUiState,
    ): BottomBarUiState {
        return bottomBarUiState
    }
}
