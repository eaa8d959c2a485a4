/*
 * Drives a vehicle brand search screen whose UI state lives in one MutableStateFlow, written by
 * three paths: typed input, autocomplete results and brand clicks. Each keystroke goes into
 * inputFlow. That flow echoes the text into the state at once, waits out a debounce, runs the
 * autocomplete use case and reduces its result back into the state. Clicking a brand starts a
 * repository lookup, and a successful result sets the navigation field to the next form step.
 */
package app.flags2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cardetails.tracking.CarDetailsTracker
import androidx.core.os.stateInDefault
import app.formstep.FormStepMapper
import app.network3.TestableCallback
import app.ui.VehicleBrandUiModel
import app.ui.VehicleBrandUiState
import app.ui.VehicleNavigation
import app.ui.inputtext.InputTextUiModel
import app.vehicle.BrandRepository
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import resources.R
import text.TextResource
import vehicledetails.GetVehicleBrandAutocompleteUseCase

class VehicleBrandViewModel(
    private val autocompleteUseCase: GetVehicleBrandAutocompleteUseCase,
    private val repository: BrandRepository,
    private val navigationStepMapper: FormStepMapper,
    private val tracker: CarDetailsTracker,
) : ViewModel() {
    /**
     * Being a StateFlow, it drops a value equal to the current one, so setting the same text again
     * starts no new search; the initial empty string is delivered to the first collector.
     */
    private val inputFlow = MutableStateFlow("")

    /**
     * Starts with isLoading true because the first autocomplete result has not arrived yet;
     * onClear sends an empty string through onInputChange like any other input.
     */
    private val initialState: VehicleBrandUiState =
        VehicleBrandUiState(
            titleRes = TextResource(R.string.vehicle_brand_title),
            inputUiModel =
                InputTextUiModel(
                    value = "",
                    onValueChange = ::onInputChange,
                    onClear = TestableCallback("", ::onInputChange),
                    placeHolderRes = TextResource(R.string.vehicle_brand_placeholder),
                ),
            isLoading = true,
            brands = listOf(),
        )

    /**
     * The first onEach runs before the debounce, so the field shows typed text and the loading
     * flag immediately; transformLatest cancels a still-running lookup when newer input arrives.
     */
    private val autocompleteResultFlow: Flow<GetVehicleBrandAutocompleteUseCase.Result> =
        inputFlow
            .onEach { input ->
                stateFlow.update {
                    it.copy(
                        inputUiModel =
                            it.inputUiModel.copy(
                                value = input,
                            ),
                        isLoading = true,
                    )
                }
            }.debounce(::autocompleteDelay)
            .transformLatest { input ->
                autocompleteUseCase(input).let { resultFlow ->
                    emitAll(
                        resultFlow.catch {
                            // This catch sits on the inner result flow only, so a failed lookup
                            // becomes an Error result and the outer pipeline keeps handling later
                            // input.
                            Logger.logError(it, "🚘 Error when fetching vehicle brand suggestions for input %s", input)
                            emit(GetVehicleBrandAutocompleteUseCase.Result.Error)
                        },
                    )
                }
            }.onEach(::reduceAutocompleteResult)

    /**
     * Blank input is searched at once, for example after clearing; non-blank text such as "Au" is
     * searched only after 250 ms with no newer input.
     */
    private fun autocompleteDelay(input: String): Duration =
        if (input.isBlank()) {
            0.milliseconds
        } else {
            250.milliseconds
        }

    /**
     * This is declared after autocompleteResultFlow but read there only inside lambdas that run on
     * collection, after construction; it must stay above state, which reads it directly.
     */
    private val stateFlow: MutableStateFlow<VehicleBrandUiState> = MutableStateFlow(initialState)
    /**
     * The combine keeps only stateFlow's value, so the autocomplete value itself is discarded.
     * Combining subscribes to the autocomplete pipeline, and nothing is emitted until that
     * pipeline produces its first result.
     */
    val state: StateFlow<VehicleBrandUiState> =
        autocompleteResultFlow
            .combine(stateFlow) { _, state ->
                state
            }.stateInDefault(viewModelScope, initialState)

    /**
     * Holds the one brand lookup that may be running, so a new click can cancel it.
     */
    private var brandSelectJob: Job? = null

    fun resetState() {
        stateFlow.update { it.copy(errorMessageRes = null) }
    }

    fun onInputChange(input: String) {
        inputFlow.update { input }
    }

    /**
     * Every outcome clears the per-item spinners; the error outcome keeps the error message, while
     * the InvalidAuthToken outcome leaves the existing error message unchanged.
     */
    private fun reduceRepositoryResult(result: BrandRepository.DetailResult) {
        stateFlow.update {
            val previousBrands = it.brands.map { model -> model.copy(isLoading = false) }
            when (result) {
                is BrandRepository.DetailResult.Error -> {
                    it.copy(
                        errorMessageRes = defaultError,
                        brands = previousBrands,
                    )
                }

                is BrandRepository.DetailResult.Success -> {
                    it.copy(
                        errorMessageRes = null,
                        navigation = navigationStepMapper.toFormInput(result.nextStep),
                        brands = previousBrands,
                    )
                }

                is BrandRepository.DetailResult.InvalidAuthToken -> {
                    it.copy(
                        navigation = VehicleNavigation.StepIdle,
                        brands = previousBrands,
                    )
                }
            }
        }
    }

    private fun reduceAutocompleteResult(result: GetVehicleBrandAutocompleteUseCase.Result) {
        stateFlow.update {
            // Success rebuilds the list with each item's click bound to its own id; Error and
            // InvalidAuthToken keep the current brands, while Empty clears them and shows a
            // no-suggestions caption.
            when (result) {
                is GetVehicleBrandAutocompleteUseCase.Result.Success -> {
                    it.copy(
                        errorMessageRes = null,
                        inputUiModel = it.inputUiModel.copy(captionRes = null),
                        isLoading = false,
                        brands =
                            result.brands.map { brand ->
                                VehicleBrandUiModel(
                                    id = brand.id,
                                    name = brand.name,
                                    onClick = TestableCallback(brand.id, ::onBrandClick),
                                )
                            },
                    )
                }

                GetVehicleBrandAutocompleteUseCase.Result.Error -> {
                    it.copy(
                        errorMessageRes = defaultError,
                        isLoading = false,
                    )
                }

                GetVehicleBrandAutocompleteUseCase.Result.Empty -> {
                    it.copy(
                        inputUiModel = it.inputUiModel.copy(captionRes = TextResource(R.string.fe_login_field_no_suggesitions)),
                        isLoading = false,
                        brands = emptyList(),
                    )
                }

                GetVehicleBrandAutocompleteUseCase.Result.InvalidAuthToken -> {
                    it.copy(
                        navigation = VehicleNavigation.StepIdle,
                        isLoading = false,
                    )
                }
            }
        }
    }

    fun resetSelection() {
        stateFlow.update {
            it.copy(
                navigation = null,
            )
        }
    }

    fun onBrandClick(id: String) {
        // Cancelling first means only the latest click's result is reduced: tapping A then B
        // leaves B's spinner alone and drops A's lookup.
        brandSelectJob?.cancel()
        tracker.trackBrandSelectClick()
        stateFlow.update { state ->
            state.copy(
                brands =
                    state.brands.map {
                        // Only the clicked brand shows a spinner; all others are set to not
                        // loading.
                        it.copy(isLoading = it.id == id)
                    },
            )
        }
        // Receives exceptions thrown by getBrand or the reducer inside the launched job, clears
        // every spinner and shows the default error; cancellation from a newer click does not
        // reach it.
        val handler =
            CoroutineExceptionHandler { _, exception ->
                Logger.logError(exception, "🚘 Error when selecting brand %s", id)
                stateFlow.update { state ->
                    state.copy(
                        brands = state.brands.map { it.copy(isLoading = false) },
                        errorMessageRes = defaultError,
                    )
                }
            }
        brandSelectJob =
            viewModelScope.launch(handler) {
                val result = repository.getBrand(id)
                reduceRepositoryResult(result)
            }
    }

    fun onClose() {
        tracker.trackBrandPageView()
    }

    companion object {
        /**
         * A single error text used by both the autocomplete and the brand lookup failure paths.
         */
        private val defaultError = TextResource(R.string.vehicle_brand_error)
    }
}
