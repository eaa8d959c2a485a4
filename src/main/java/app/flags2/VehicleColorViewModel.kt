/*
 * Drives a screen that lists vehicle colors and lets the user pick one. Color results stream from
 * the repository through resultFlow, whose onEach writes each result into the private
 * mutableState, and the public state is that state combined with the stream. A click marks the
 * color as loading, fetches its details in viewModelScope and, on success, maps the next step into
 * navigationStep. Error and navigationStep stay set until the UI calls clearError or
 * clearNavigationStep.
 */
package app.flags2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cardetails.tracking.CarDetailsTracker
import vehicle.VehicleColor
import androidx.core.os.stateInDefault
import app.formstep.FormStepMapper
import app.network3.TestableCallback
import app.quickstart.common.ExtraResourceIds
import text.TextResource
import app.ui.VehicleColorUiModel
import app.ui.VehicleColorUiState
import app.ui.VehicleNavigation
import app.ui.VehicleNavigation.StepIdle
import app.vehicle.ColorRepository
import app.vehicle.ColorRepository.ColorDetailResult
import app.vehicle.ColorRepository.ColorsResult
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

internal class VehicleColorViewModel(
    private val repository: ColorRepository,
    private val navigationStepMapper: FormStepMapper,
    private val tracker: CarDetailsTracker,
) : ViewModel() {
    private val initialState = VehicleColorUiState(
        colors = emptyList(),
        isLoading = true,
        title = TextResource(ExtraResourceIds.vehicleColorTitle),
    )

    /**
     * A cold flow: nothing is fetched until state is collected, and its only effect is the onEach
     * state update.
     */
    private val resultFlow: Flow<ColorsResult> =
        repository.observeColors()
            .catch { cause: Throwable ->
                Timber.e(cause, "🚘 Error when fetching vehicle colors")
                // Emitting Error turns a failed stream into the error banner with loading stopped
                // instead of an exception. The stream then completes, so no later color updates
                // arrive.
                emit(ColorsResult.Error)
            }
            .onEach { result: ColorsResult ->
                applyFetchResult(result)
            }

    private val mutableState: MutableStateFlow<VehicleColorUiState> =
        MutableStateFlow(initialState)

    // Combining with the result flow keeps the fetch running while the state is collected.
    val state: StateFlow<VehicleColorUiState> =
        resultFlow.combine(mutableState) { _, uiState -> uiState }.stateInDefault(viewModelScope, initialState)

    /**
     * Flags every color whose hex code matches, and leaves the rest as they are. An unknown hex
     * code changes nothing.
     */
    private fun selectColor(hexCode: String) {
        mutableState.update { oldState: VehicleColorUiState ->
            oldState.copy(
                colors = oldState.colors.map { color: VehicleColorUiModel ->
                    when (color.hexCode) {
                        hexCode -> color.copy(isLoading = true)
                        else -> color
                    }
                },
            )
        }
    }

    private fun applyFetchResult(result: ColorsResult) {
        mutableState.update { oldState: VehicleColorUiState ->
            when (result) {
                is ColorsResult.Success -> {
                    // Each onClick is bound to its own hex code, so tapping a color calls
                    // onColorClick with that code.
                    val newColors: List<VehicleColorUiModel> =
                        result.colors.map { color: VehicleColor ->
                            VehicleColorUiModel(
                                hexCode = color.hexCode,
                                name = color.name,
                                onClick = TestableCallback(color.hexCode, ::onColorClick),
                            )
                        }
                    // Replaces the whole list, so loading flags from a selection still in flight
                    // are lost when a new emission arrives.
                    oldState.copy(
                        colors = newColors,
                        error = null,
                        isLoading = false,
                    )
                }
                is ColorsResult.InvalidAuthToken -> {
                    // Colors and any existing error are kept; only navigation and the loading flag
                    // change.
                    oldState.copy(
                        navigationStep = StepIdle,
                        isLoading = false,
                    )
                }
                is ColorsResult.Error -> oldState.copy(
                    error = ERROR_TEXT_RESOURCE,
                    isLoading = false,
                )
            }
        }
    }

    /**
     * Each branch clears isLoading on all colors, not just the one that was clicked, so the list
     * ends up with no spinner whatever the result.
     */
    private fun applySelectionResult(result: ColorDetailResult) {
        mutableState.update { oldState: VehicleColorUiState ->
            when (result) {
                is ColorDetailResult.Success -> {
                    val navigation: VehicleNavigation =
                        navigationStepMapper.toFormInput(result.nextStep)
                    oldState.copy(
                        colors = oldState.colors.map {
                            it.copy(isLoading = false)
                        },
                        error = null,
                        navigationStep = navigation,
                    )
                }
                is ColorDetailResult.InvalidAuthToken -> {
                    oldState.copy(
                        colors = oldState.colors.map {
                            it.copy(isLoading = false)
                        },
                        navigationStep = StepIdle,
                    )
                }
                is ColorDetailResult.Error -> oldState.copy(
                    colors = oldState.colors.map {
                        it.copy(isLoading = false)
                    },
                    error = ERROR_TEXT_RESOURCE,
                )
            }
        }
    }

    /**
     * Tracks the click, marks the color as loading, then fetches its details. Repeated clicks
     * launch concurrent requests, and whichever finishes last sets navigationStep.
     */
    fun onColorClick(hexCode: String) {
        tracker.trackColorSelectClick()
        selectColor(hexCode)
        val exceptionHandler: CoroutineExceptionHandler =
            CoroutineExceptionHandler { _, cause: Throwable ->
                Timber.e(cause, "🚘 Error when selecting color %s", hexCode)
                // Handles exceptions thrown by getColor with the same reset as a
                // ColorDetailResult.Error.
                mutableState.update { oldState: VehicleColorUiState ->
                    oldState.copy(
                        colors = oldState.colors.map {
                            it.copy(isLoading = false)
                        },
                        error = ERROR_TEXT_RESOURCE,
                    )
                }
            }
        viewModelScope.launch(exceptionHandler) {
            val result = repository.getColor(hexCode)
            applySelectionResult(result)
        }
    }

    /**
     * Lets the UI dismiss a shown error. Otherwise it stays in state until a later Success clears
     * it.
     */
    fun clearError() {
        mutableState.update { oldState: VehicleColorUiState ->
            oldState.copy(error = null)
        }
    }

    /**
     * Lets the UI mark a navigation as consumed, so it is not acted on again on recollection.
     */
    fun clearNavigationStep() {
        mutableState.update { oldState: VehicleColorUiState ->
            oldState.copy(navigationStep = null)
        }
    }

    /**
     * Only records a page view; state is untouched.
     */
    fun onBack() {
        tracker.trackColorPageView()
    }

    companion object {
        /**
         * Shared by fetch failures, selection failures and the coroutine exception handler.
         */
        private val ERROR_TEXT_RESOURCE: TextResource =
            TextResource(ExtraResourceIds.genericErrorMessage)
    }
}
