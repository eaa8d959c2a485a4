/*
 * Drives a company-picker screen by turning typed input and the repository's search results into
 * one suggestions state, and by turning a picked suggestion into selection events. The suggestions
 * chain debounces input and switches to the newest query. It uses the repository's search result
 * when the input is blank or when the interactor reports a partner. On any exception it shows an
 * error and restarts after the next input change. Selection starts from the click callback stored
 * in each CompanyItem, and the tracker calls follow the screen's visibility.
 */
package com.syleto.squirrel.userprofile.viewmodel.company

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.os.toStateFlow
import interactor.GetCompanySuggestionsInteractor
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.update
import logging.Logger
import model.CompanySuggestion
import model.CompanyType
import repository.CompanyRepository
import resources.R
import state.CompanyItem
import state.SelectedCompanyType
import state.SelectionState
import state.SuggestionsState
import tracking.CompanyOnboardingTracker
import kotlin.time.Duration.Companion.milliseconds

class SelectCompanyViewModel(
    private val companyRepository: CompanyRepository,
    private val getCompanySuggestionsInteractor: GetCompanySuggestionsInteractor,
    private val tracker: CompanyOnboardingTracker
) : ViewModel() {

    /**
     * Starts empty, so the first combined emission is handled as blank input and shows the
     * repository result at once; setting an equal string emits nothing.
     */
    private val inputQuery = MutableStateFlow("")
    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is dropped, and
     * emit suspends until every current collector has taken it.
     */
    private val selectionEvents = MutableSharedFlow<SelectionState>()

    val selection: SharedFlow<SelectionState>
        get() = selectionEvents

    @OptIn(FlowPreview::class)
    val suggestionsState = combine(inputQuery, companyRepository.searchResults(), ::Pair)
        // A blank input is applied at once, typed input waits for the user to pause
        .debounce { (input, _) ->
            if (input.isBlank()) {
                // For example, clearing the field shows the repository's result with no 250 ms
                // wait.
                0.milliseconds
            } else {
                250.milliseconds
            }
        }
        .flatMapLatest { (input, searchResult) ->
            if (input.isBlank()) {
                flowOf(searchResult.toSuggestionsState(isBlankInput = true))
            } else {
                // flatMapLatest cancels the previous interactor request when newer debounced input
                // arrives; each result is paired with the search result that arrived alongside
                // that input.
                getCompanySuggestionsInteractor.getSuggestions(input).map { it.toSuggestionsState(searchResult) }
            }
        }
        .retryWhen { throwable, _ ->
            Logger.e(
                throwable = throwable,
                message = "👤 Error when fetching suggestions for input %s",
                inputQuery.value
            )
            // After emitting the error, the chain waits for the next typed input and then restarts.
            emit(SuggestionsState.Error(R.string.generic_item_error_message))
            // drop(1) skips the value the field holds now, so the chain resumes only when the text
            // actually changes; typing the same text again does not restart it.
            inputQuery.drop(1).first()
            // Returning true retries every exception, so the chain never ends on an error.
            true
        }
        .toStateFlow(
            scope = viewModelScope,
            initialValue = SuggestionsState.Idle
        )

    fun onScreenShown() {
        tracker.trackView()
    }

    fun onScreenHidden() {
        tracker.trackClose()
    }

    fun onInputChange(input: String) {
        // Replaces the old value outright; the lambda ignores it.
        inputQuery.update { input }
    }

    @Suppress("TooGenericExceptionCaught")
    internal fun onSuggestionSelection(id: String) {
        // Each call starts its own collection in viewModelScope and earlier ones keep running, so
        // quick repeated clicks can interleave their states.
        companyRepository.selectCompany(id)
            .map { it.toSelectionState() }
            .onEach { selectionEvents.emit(it) }
            .catch { throwable ->
                Logger.e(
                    throwable = throwable,
                    message = "👤 Error when selecting the company %s",
                    id
                )
                // catch sits below onEach, so it also handles exceptions thrown while emitting;
                // after this error event the flow completes.
                selectionEvents.emit(SelectionState.Error(R.string.generic_item_error_message))
            }
            .launchIn(viewModelScope)
    }

    /**
     * The when has no else branch, so adding a CompanyType case stops compilation until it is
     * mapped here.
     */
    private fun CompanyType.toSelectedCompanyType(): SelectedCompanyType = when (this) {
        CompanyType.Employee -> SelectedCompanyType.Employee
        CompanyType.Owner -> SelectedCompanyType.Owner
    }

    private fun CompanyRepository.SelectionResult.toSelectionState(): SelectionState = when (this) {
        is CompanyRepository.SelectionResult.Idle -> SelectionState.Idle
        is CompanyRepository.SelectionResult.Loading -> SelectionState.Loading
        is CompanyRepository.SelectionResult.Selected -> SelectionState.Selected(type.toSelectedCompanyType())
        is CompanyRepository.SelectionResult.Failed -> SelectionState.Error(R.string.generic_item_error_message)
    }

    /**
     * onClick is bound to this ViewModel, so each item holds a reference to it.
     */
    private fun CompanySuggestion.toCompanyItem() = CompanyItem(
        title = name,
        id = id,
        type = type,
        onClick = this@SelectCompanyViewModel::onSuggestionSelection
    )

    /**
     * A Partner result from the interactor falls back to the repository's search result, flagged
     * as non-blank input.
     */
    private fun GetCompanySuggestionsInteractor.Result.toSuggestionsState(
        searchResult: CompanyRepository.SearchResult
    ): SuggestionsState = when (this) {
        is GetCompanySuggestionsInteractor.Result.Failed -> SuggestionsState.Error(R.string.generic_item_error_message)
        is GetCompanySuggestionsInteractor.Result.Idle -> SuggestionsState.Idle
        is GetCompanySuggestionsInteractor.Result.Loading -> SuggestionsState.Loading
        is GetCompanySuggestionsInteractor.Result.Partner -> searchResult.toSuggestionsState(isBlankInput = false)
        is GetCompanySuggestionsInteractor.Result.Suggestions -> {
            SuggestionsState.Suggestions(suggestions.map { it.toCompanyItem() })
        }
    }

    /**
     * The Partner flag is the negation of isBlankInput: blank input with a Partner result gives
     * Partner(url, false), and typed input gives Partner(url, true).
     */
    private fun CompanyRepository.SearchResult.toSuggestionsState(isBlankInput: Boolean): SuggestionsState =
        when (this) {
            is CompanyRepository.SearchResult.Idle -> SuggestionsState.Idle
            is CompanyRepository.SearchResult.Loading -> SuggestionsState.Loading
            is CompanyRepository.SearchResult.Failed -> SuggestionsState.Error(R.string.generic_item_error_message)
            is CompanyRepository.SearchResult.Partner -> SuggestionsState.Partner(url, !isBlankInput)
        }
}
