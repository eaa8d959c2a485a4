package app.flags2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network3.TestableCallback
import androidx.core.os.stateInDefault
import app.formstep.FormStepMapper
import app.ui.inputtext.InputTextUiModel
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.vehicle.ModelRepository
import app.vehicle.ModelRepository.ModelDetailResult
import resources.R
import text.TextResource
import app.cardetails.tracking.CarDetailsTracker
import app.ui.VehicleNavigation
import app.ui.VehicleModelUiModel
import app.ui.VehicleModelUiState
import vehicledetails.GetVehicleModelAutocompleteUseCase

@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
internal class VehicleModelViewModel(
    private val getAutocompleteUseCase: GetVehicleModelAutocompleteUseCase,
    private val repository: ModelRepository,
    private val navigationStepMapper: FormStepMapper,
    private val tracker: CarDetailsTracker,
) : ViewModel() {

    /**
     * Starting state shown before any autocomplete result arrives: an empty query, no models and
     * isLoading true; onClear is built from an empty string and onInputChange.
     */
    private val initialState = VehicleModelUiState(
        title = TextResource(R.string.select_title),
        input = InputTextUiModel(
            value = "",
            placeHolderRes = TextResource(R.string.specify_make),
            onValueChange = ::onInputChange,
            onClear = TestableCallback("", ::onInputChange),
        ),
        models = emptyList(),
        isLoading = true,
    )

    /**
     * Holds the latest typed query. StateFlow drops a value equal to the current one, so entering
     * the same text again does not restart the pipeline below.
     */
    private val queryState = MutableStateFlow("")
    /**
     * Cold pipeline that only runs once `state` collects it: every query first updates the input,
     * then a debounced fetch runs, and its result is folded into mutableState.
     */
    private val autocompleteResults = queryState
        .onEach {
            // Runs before the debounce, so the input field echoes each keystroke immediately and
            // shows loading even for queries that are later dropped.
            mutableState.update { state ->
                state.copy(
                    isLoading = true,
                    input = state.input.copy(value = it),
                )
            }
        }
        .debounce { input ->
            // No delay for a blank query, otherwise wait for typing to settle.
            when (input.isBlank()) {
                true -> 0.milliseconds
                // For example, typing "a" then "ab" within 250 ms drops "a" and fetches only "ab",
                // 250 ms after the last key.
                false -> 250.milliseconds
            }
        }
        .flatMapLatest { query ->
            getAutocompleteUseCase(query).catch {
                // Logs queryState.value, the current query, which may already be newer than the
                // query whose fetch failed.
                Logger.warn(it, "\uD83D\uDE98 Error when fetching vehicle model suggestions for input %s", queryState.value)
                // Turning the failure into an Error result keeps the pipeline alive, so later
                // queries still fetch.
                emit(GetVehicleModelAutocompleteUseCase.Result.Error)
            }
        }
        .onEach(::handleAutocompleteResult)

    /**
     * Must stay declared above `state`, because combine receives this flow as an argument while
     * the class is being initialised.
     */
    private val mutableState = MutableStateFlow(initialState)

    /**
     * combine keeps the autocomplete pipeline collected for as long as `state` is collected, and
     * ignores its values; the UI state itself comes only from mutableState. Nothing is emitted
     * from combine until the first autocomplete result arrives, so until then the initial value is
     * initialState.
     */
    val state: StateFlow<VehicleModelUiState> = combine(
        autocompleteResults, mutableState) { _, state ->
        state
    }.stateInDefault(viewModelScope, initialState)

    fun onInputChange(input: String) = queryState.update { _ -> input }

    /**
     * Holds the one model selection in flight, so that a new click can cancel the previous
     * selection.
     */
    private var selectionJob: Job? = null

    fun onModelClick(id: String) {
        // Cancel any previous model selection job.
        selectionJob?.cancel()

        tracker.trackModelSelectClick()

        // Only the clicked model shows loading; every other model has its flag cleared.
        mutableState.update { state ->
            state.copy(
                models = state.models.map { model ->
                    model.copy(isLoading = model.id == id)
                },
            )
        }
        // The handler catches failures thrown by getModel: it sets the generic error and clears
        // every loading flag. Cancellation from a newer click does not reach the handler, so it
        // leaves the state unchanged.
        selectionJob = viewModelScope.launch(CoroutineExceptionHandler { _, e ->
            Logger.e(e, "\uD83D\uDE98 Error when selecting model %s", id)
            mutableState.update { state ->
                state.copy(
                    validationError = GenericErrorMessage,
                    models = state.models.map { it.copy(isLoading = false) },
                )
            }
        }) {
            // Calls the private extension below, not Kotlin's scope function, because it is called
            // with no lambda.
            repository.getModel(id).apply()
        }
    }

    fun onClose() {
        tracker.trackModelPageView()
    }

    /** Clears the validation error. */
    fun resetTransientFlags() {
        mutableState.update { state -> state.copy(validationError = null) }
    }

    /** Clears the pending navigation. */
    fun resetOverlayFlags() {
        mutableState.update { state -> state.copy(navigation = null) }
    }

    /**
     * Folds a model lookup result into the state. Each branch clears all per-model loading flags.
     * Success and Error set or clear validationError, while Success and InvalidAuthToken set
     * navigation.
     */
    private fun ModelDetailResult.apply() = mutableState.update { state ->
        when (this) {
            is ModelDetailResult.Success -> state.copy(
                validationError = null,
                navigation = navigationStepMapper.toFormInput(nextStep),
                models = state.models.map { model -> model.copy(isLoading = false) },
            )
            is ModelDetailResult.Error ->
                state.copy(
                    validationError = GenericErrorMessage,
                    models = state.models.map { it.copy(isLoading = false) },
                )
            is ModelDetailResult.InvalidAuthToken ->
                state.copy(
                    navigation = VehicleNavigation.StepIdle,
                    models = state.models.map { model -> model.copy(isLoading = false) },
                )
        }
    }

    /**
     * Maps each autocomplete outcome onto the state and ends the list loading. On Error the
     * previous models and caption are kept, while Empty and Success replace them.
     */
    private fun handleAutocompleteResult(next: GetVehicleModelAutocompleteUseCase.Result) =
        when (next) {
            is GetVehicleModelAutocompleteUseCase.Result.Empty -> mutableState.update { state ->
                state.copy(
                    models = emptyList(),
                    isLoading = false,
                    input = state.input.copy(captionRes = TextResource(R.string.model_empty))
                )
            }
            is GetVehicleModelAutocompleteUseCase.Result.Error -> mutableState.update { state ->
                state.copy(
                    validationError = GenericErrorMessage,
                    isLoading = false,
                )
            }
            is GetVehicleModelAutocompleteUseCase.Result.Success -> mutableState.update { state ->
                state.copy(
                    validationError = null,
                    models = next.models.map { model ->
                        VehicleModelUiModel(
                            id = model.id,
                            name = model.name,
                            onClick = TestableCallback(model.id, ::onModelClick),
                        )
                    },
                    isLoading = false,
                    input = state.input.copy(captionRes = null)
                )
            }
            is GetVehicleModelAutocompleteUseCase.Result.InvalidAuthToken -> mutableState.update { state ->
                state.copy(isLoading = false, navigation = VehicleNavigation.StepIdle)
            }
        }

    companion object {
        /**
         * Shared by the autocomplete error branch and both model selection failure paths, so all
         * three show the same message.
         */
        private val GenericErrorMessage = TextResource(R.string.error_generic)
    }

}
