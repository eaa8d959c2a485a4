/*
 * Turns the navigation input saved under "extra_navigation_input" into success-screen UI state and
 * exposes it as state. Non-null inputs are mapped, merged with local updates and copied back into
 * mutableState, so a button click edits the latest state and adds a home-screen navigation input.
 */
package syvitra.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.SyviTraSuccessUiState
import app.ui.snackbar.ResourceIds
import carpool.navigation.SyviTraSuccessContract.Input
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import navigation2.HomeContract
import androidx.core.os.toStateFlow

internal class SyviTraSuccessViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Starts null; until an input has been mapped, onButtonClick leaves it null.
     */
    private val mutableState = MutableStateFlow<SyviTraSuccessUiState?>(null)
    private val navigationInput: StateFlow<SyviTraSuccessUiState?> = savedStateHandle.getStateFlow<Input?>(
        key = "extra_navigation_input",
        initialValue = null,
    ).filterNotNull()
        .map(::mapInputToState)
        .toStateFlow(
            viewModelScope,
            null
        )

    // Every emitted state is also written back into mutableState so that later updates start from it
    val state: StateFlow<SyviTraSuccessUiState?> = merge(navigationInput, mutableState)
        .onEach { value -> mutableState.update { _ -> value } }
        .toStateFlow(
            viewModelScope,
            mutableState.value
        )

    /**
     * Only the title and button label vary with the input; the image is fixed.
     */
    private fun mapInputToState(
        input: Input,
    ): SyviTraSuccessUiState = SyviTraSuccessUiState(
        imageResId = ResourceIds.successImage,
        title = input.successTitle,
        buttonLabel = input.buttonLabel,
        onButtonClick = ::onButtonClick,
    )

    fun onButtonClick() {
        // copy keeps every other field and sets only the home navigation input.
        mutableState.update { value ->
            value?.copy(
                openHomeScreenNavInput = HomeContract.Input(),
            )
        }
    }
}
