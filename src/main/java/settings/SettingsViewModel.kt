/*
 * Holds the settings screen state. Each rewards result is mapped into a whole new UI state that
 * replaces the current one, while dismissDialog and logout change single fields on top of it. The
 * public state starts as a loading state and collects the rewards flow only while it is observed.
 */
package settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.menu.mapping.ProfileMenuMapper
import app.rewards.source.RewardSource
import app.settings.MenuResult
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import settings2.SettingsScreenUiState

internal class SettingsViewModel(
    settingsMapper: ProfileMenuMapper,
    settingsRepository: RewardSource,
) : ViewModel() {

    private val initialState = SettingsScreenUiState(isLoading = true)

    /**
     * The update ignores the previous state, so each emission overwrites fields set earlier by
     * dismissDialog or logout.
     */
    private val resultState: StateFlow<MenuResult?> = settingsRepository.observeRewards()
        .onEach { result ->
            mutableState.update { state ->
                settingsMapper(result)
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
        )

    /**
     * Declaring this after resultState works because the onEach lambda reads it only once
     * collection starts, after construction.
     */
    private val mutableState = MutableStateFlow(initialState)

    // Combining with resultState keeps the settings collection running while the state is observed
    val state = combine(resultState, mutableState) { _ /*result*/, state ->
        state
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = initialState
    )

    fun dismissDialog() {
        mutableState.update { it.copy(errorMessageRes = null) }
    }

    /**
     * Marks the session as ended; the screen then hands over to its logout callback.
     */
    fun logout() {
        mutableState.update { it.copy(isAuthTokenInvalid = true) }
    }
}
