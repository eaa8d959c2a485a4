/*
 * Drives a sign-up step where the user either picks a company from search suggestions or skips.
 * Text from updateInput goes into queryInput, which companySuggestionsState debounces and turns
 * into suggestion lookups. Each suggestion item carries onSuggestionSelection as its handler.
 * Picking an item and onSkip both track the action and then call submitSelection, which sends
 * interactor results to collectors of getSubmitEvents. companySuggestionsState stays null until
 * the first updateInput call.
 */
package com.syleto.squirrel.android.authentication.presentation.viewmodel

import interactor.GetSignUpCompanySuggestionsInteractor
import interactor.SubmitSignUpCompanyStepInteractor
import tracking.AuthenticationTracker
import androidx.core.os.toStateFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.milliseconds
import state.CompanySuggestionItem
import state.SubmitState
import state.SuggestionsState
import state.mapFailedStep
import state.mapStep
import resources.StringResources
import logging.Logger

class SignUpCompanyViewModel(
    private val getSignUpCompanySuggestionsInteractor: GetSignUpCompanySuggestionsInteractor,
    private val submitSignUpCompanyStepInteractor: SubmitSignUpCompanyStepInteractor,
    private val tracker: AuthenticationTracker,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Starts as null so that filterNotNull holds back any lookup before the user types. Because a
     * StateFlow drops equal values, setting the same text twice does not fetch again.
     */
    private val queryInput = MutableStateFlow<String?>(null)
    /**
     * Has no replay or buffer, so events sent while nobody collects are dropped, and an emit waits
     * while any collector is busy.
     */
    private val submitEvents = MutableSharedFlow<SubmitState>()

    /**
     * flatMapLatest cancels the lookup still running when newer text arrives, so only results for
     * the latest query reach the state.
     */
    val companySuggestionsState: StateFlow<SuggestionsState?> = queryInput
        .filterNotNull()
        // No delay for blank input, so the suggestions are cleared right away
        .debounce { input ->
            when (input.isBlank()) {
                true -> 0.milliseconds
                // Typing "acme" in quick keystrokes lets only "acme" through, once 250 ms pass
                // with no new input, so one lookup is made.
                false -> 250.milliseconds
            }
        }
        .flatMapLatest { queryString ->
            when (queryString.isBlank()) {
                true -> flowOf(SuggestionsState.Empty(false))
                false -> fetchCompanySuggestions(queryString)
            }
        }
        .catch {
            // The catch is only reached after the upstream has thrown, which ends it, so this
            // Error is the last value emitted.
            Logger.error(it, "🔓 Error while fetching company suggestions")
            emit(SuggestionsState.Error(res = StringResources.genericError))
        }
        .toStateFlow(
            scope = viewModelScope,
            initialValue = null,
        )

    /**
     * Turns each interactor result into a UI state. Every item gets onSuggestionSelection as its
     * handler, so tapping it sends its id straight to submission.
     */
    private fun fetchCompanySuggestions(input: String): Flow<SuggestionsState> =
        getSignUpCompanySuggestionsInteractor.getSuggestions(input).map { result ->
            when (result) {
                is GetSignUpCompanySuggestionsInteractor.Result.Success -> {
                    SuggestionsState.Results(result.suggestions.map { suggestionResponse ->
                        CompanySuggestionItem(
                            id = suggestionResponse.id,
                            title = suggestionResponse.title,
                            subtitle = suggestionResponse.subtitle,
                            handler = ::onSuggestionSelection,
                        )
                    })
                }

                is GetSignUpCompanySuggestionsInteractor.Result.Loading -> SuggestionsState.Loading
                is GetSignUpCompanySuggestionsInteractor.Result.Error -> SuggestionsState.Error(res = StringResources.genericError)
                is GetSignUpCompanySuggestionsInteractor.Result.NoConnection -> SuggestionsState.NoConnection
                is GetSignUpCompanySuggestionsInteractor.Result.NoResults -> {
                    // The tracker fires once for each NoResults emission that is collected.
                    tracker.trackNoResults()
                    SuggestionsState.Empty(true)
                }
            }
        }

    /**
     * Returns the mutable flow typed as a read-only SharedFlow, so callers can collect but not
     * emit.
     */
    fun getSubmitEvents(): SharedFlow<SubmitState> =
        submitEvents

    fun updateInput(input: String) {
        this.queryInput.update { input }
    }

    fun onSuggestionSelection(companyId: String) {
        tracker.trackCompanySelected()
        submitSelection(companyId)
    }

    fun onSkip() {
        tracker.trackSkipped()
        submitSelection(companyId = null)
    }

    fun trackScreenViewed() {
        tracker.trackScreenViewed()
    }

    /**
     * Each call starts a separate collection in viewModelScope. Two quick calls run two
     * submissions side by side, and both send their results into submitEvents.
     */
    private fun submitSelection(companyId: String?) {
        submitSignUpCompanyStepInteractor.submit(companyId = companyId)
            .map { result -> result.toSubmitState() }
            .onEach { submitEvents.emit(it) }
            .catch {
                // The catch sits after onEach, so a failure inside emit is also turned into an
                // Error event.
                Logger.error(it, "🔓 Error while submitting company step")
                submitEvents.emit(SubmitState.Error(res = StringResources.genericError))
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Only Success and Failure carry a step. mapStep and mapFailedStep turn that step, plus the
     * error for Failure, into the UI state.
     */
    private fun SubmitSignUpCompanyStepInteractor.Result.toSubmitState(): SubmitState = when (this) {
        is SubmitSignUpCompanyStepInteractor.Result.Loading -> SubmitState.Loading
        is SubmitSignUpCompanyStepInteractor.Result.NoConnection -> SubmitState.NoConnection
        is SubmitSignUpCompanyStepInteractor.Result.Error -> SubmitState.Error(res = StringResources.genericError)
        is SubmitSignUpCompanyStepInteractor.Result.Success -> SubmitState.Success(mapStep(step))
        is SubmitSignUpCompanyStepInteractor.Result.Failure -> SubmitState.Failure(mapFailedStep(step, error))
    }
}
