package app.flags2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cardetails.tracking.CarDetailsTracker
import app.formstep.FormStepMapper
import app.network3.TestableCallback
import app.ui.VehicleMotorizationUiState
import app.ui.VehicleMotorizationUiState.TypeUiModel
import app.ui.VehicleNavigation
import app.vehicle.TypeRepository
import app.vehicle.TypeRepository.TypeDetailResult
import app.vehicle.TypeRepository.TypesResult
import androidx.core.os.stateInDefault
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import resources.R
import text.StringResource
import text.TextResource
import vehicle.MotorizationType

internal class VehicleMotorizationViewModel(
    private val repository: TypeRepository,
    private val navigationStepMapper: FormStepMapper,
    private val tracker: CarDetailsTracker,
) : ViewModel() {

    companion object {
        /**
         * Every failure path shows this same generic message.
         */
        private val blankText = StringResource(R.string.generic_error)
    }

    /**
     * Applies the result of a fetch operation.
     */
    private fun applyFetchResult(result: TypesResult) {
        // Error keeps the previously loaded types, so a failed refresh shows the message over the
        // old list.
        mutableState.update { old ->
            when (result) {
                is TypesResult.InvalidAuthToken -> old.copy(navigation = VehicleNavigation.StepIdle, isLoading = false)
                is TypesResult.Error -> old.copy(errorMessageRes = blankText, isLoading = false)
                is TypesResult.Success -> old.copy(
                    errorMessageRes = null,
                    isLoading = false,
                    types = result.types.map { type ->
                        TypeUiModel(
                            nameRes = typeLabel(type),
                            onClick = TestableCallback(callbackArg = type, callback = ::onMotorizationClick)
                        )
                    }
                )
            }
        }
    }

    private fun typeLabel(type: MotorizationType): TextResource {
        val id = when (type) {
            MotorizationType.ELECTRIC -> R.string.vehicle_motorization_electric
            MotorizationType.HYBRID -> R.string.vehicle_motorization_hybrid
            MotorizationType.OTHER -> R.string.vehicle_motorization_other
        }

        return StringResource(id)
    }

    // marks currently selected motorization type
    private fun markSelected(selectedType: MotorizationType) {
        val label = typeLabel(selectedType)
        // marks currently selected item as selected
        mutableState.update { old ->
            old.copy(types = old.types.map {
                // Items are matched by label, so this relies on StringResource equality and on
                // typeLabel giving each type a distinct string; a shared label would mark several
                // items.
                if (it.nameRes == label) it.copy(isLoading = true) else it
            }
            )
        }
    }

    /**
     * Property initializers run top to bottom, so initialState must stay above mutableState, and
     * mutableState above `state`.
     */
    private val initialState = VehicleMotorizationUiState(
        types = emptyList(),
        titleRes = StringResource(R.string.vehicle_motorization_title),
        topBarContextualActionLabelRes = StringResource(R.string.vehicle_motorization_label),
        isLoading = true,
    )

    private val mutableState = MutableStateFlow(initialState)

    /**
     * This flow is cold and runs only while `state` is collected. Each emission from observeTypes
     * rebuilds the whole types list, which drops any isLoading mark set by markSelected.
     */
    private val fetchResultFlow: Flow<TypesResult> = repository.observeTypes()
        .catch {
            Logger.logError(it, "🚘 Error when fetching vehicle motorization available types")
            emit(TypesResult.Error)
        }
        .onEach { applyFetchResult(it) }

    // the fetch flow only drives state updates; the emitted state is always the current mutable state
    val state: StateFlow<VehicleMotorizationUiState> = combine(fetchResultFlow, mutableState) { _, state -> state }
        .stateInDefault(viewModelScope, initialState)

    fun clearState() {
        // Only the error message is cleared; loading flags and navigation are untouched.
        mutableState.update { it.copy(errorMessageRes = null) }
    }

    fun onMotorizationClick(selectedType: MotorizationType) {
        tracker.trackMotorizationSelectClick()
        markSelected(selectedType)
        // This covers exceptions thrown by selectType or applySelectionStep. Error results are
        // handled in applySelectionStep instead. Either way every item's loading mark is cleared.
        val handler = CoroutineExceptionHandler { _, e ->
            Logger.logError(e, "🚘 Error when selecting a motorization %s", selectedType)

            mutableState.update { old ->
                old.copy(
                    errorMessageRes = blankText,
                    types = old.types.map { it.copy(isLoading = false) },
                )
            }
        }
        viewModelScope.launch(handler) {
            val result = repository.selectType(selectedType)
            applySelectionStep(result)
        }
    }

    /**
     * Applies the result of a select operation. If the select operation was successful, we navigate to the next step, on an error we show an error message.
     * In any case we stop showing loading state on selected motorization item.
     */
    private fun applySelectionStep(result: TypeDetailResult) {
        // Every branch clears isLoading on all items, not only the selected one. InvalidAuthToken
        // leaves any existing error message in place.
        mutableState.update { old ->
            when (result) {
                is TypeDetailResult.InvalidAuthToken -> old.copy(
                    navigation = VehicleNavigation.StepIdle,
                    types = old.types.map { it.copy(isLoading = false) }
                )

                is TypeDetailResult.Error -> old.copy(
                    errorMessageRes = blankText,
                    types = old.types.map { it.copy(isLoading = false) }
                )

                is TypeDetailResult.Success -> old.copy(
                    errorMessageRes = null,
                    navigation = navigationStepMapper.toFormInput(result.nextStep),
                    types = old.types.map { it.copy(isLoading = false) }
                )
            }
        }
    }

    fun resetSelection() {
        // Navigation stays set until this clears it, and later state updates keep carrying the
        // same value.
        mutableState.update { it.copy(navigation = null) }
    }

    fun onSkip() {
        tracker.trackMotorizationSkipClick()
        // Every result branch and the exception handler set this back to false.
        mutableState.update { it.copy(isSkipInProgress = true) }
        val handler = CoroutineExceptionHandler { _, e ->
            Logger.logError(e, "🚘 Error when skipping motorization step")
            mutableState.update { it.copy(errorMessageRes = blankText, isSkipInProgress = false) }
        }
        viewModelScope.launch(handler) {
            val result = repository.fetchNextType()
            applyStepResult(result)
        }
    }

    /**
     * Applies the result of a step operation. If the step operation was successful, we navigate to the next step, on an error we show an error message.
     */
    private fun applyStepResult(result: TypeDetailResult) {
        mutableState.update { old ->
            when (result) {
                is TypeDetailResult.InvalidAuthToken -> old.copy(navigation = VehicleNavigation.StepIdle, isSkipInProgress = false)
                is TypeDetailResult.Error -> old.copy(errorMessageRes = blankText, isSkipInProgress = false)
                is TypeDetailResult.Success -> old.copy(
                    errorMessageRes = null,
                    navigation = navigationStepMapper.toFormInput(result.nextStep),
                    isSkipInProgress = false
                )
            }
        }
    }

    fun onBack() {
        tracker.trackMotorizationPageView()
    }
}
