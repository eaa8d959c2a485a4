/*
 * Turns the typed text into company search states and runs the company step submission.
 * onQueryChanged writes the query state. suggestionsState maps each non-null query either to an
 * empty result for blank text or to the interactor's suggestions, with Loading emitted first. Each
 * suggestion carries a reference to submit, and onNextClick calls submit without an id. Submission
 * states go into a shared flow that signUpState exposes. Every interactor error becomes the
 * generic error text.
 */
package app.authentication.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quickstart.common.ExtraResourceIds
import app.signin.CompanySearchState
import app.signin.CompanyUiModel
import app.signin.toFlow
import app.signin.toStep
import app.signup.GetSignUpCompanySuggestionsInteractor
import app.signup.GetSignUpCompanySuggestionsInteractor.CompanySuggestionsState
import app.signup.SubmitCompanyStepInteractor
import app.signup.SubmitCompanyStepInteractor.SubmitCompanyStepResult
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import logging.Logger
import model.CompanySelectedUiState
import tracking.AuthTracker

/**
 * The sign-up company step: suggests companies for the typed name and joins the one picked, or
 * none when the user goes on without picking.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class CompanySuggestionsViewModel(
    private val getSignUpCompanySuggestionsInteractor: GetSignUpCompanySuggestionsInteractor,
    private val submitCompanyStepInteractor: SubmitCompanyStepInteractor,
    private val tracker: AuthTracker,
) : ViewModel() {

    /**
     * Starts null, so suggestionsState emits nothing before the first onQueryChanged. Setting text
     * equal to the current value emits nothing new, so the same text is not searched twice in a
     * row.
     */
    private val query = MutableStateFlow<String?>(null)
    /**
     * Has no replay, so a state emitted while signUpState has no collector is not kept for later
     * collectors.
     */
    private val selections = MutableSharedFlow<CompanySelectedUiState>()

    /** Null until the user types; a newer text cancels the search for the older one. */
    val suggestionsState: StateFlow<CompanySearchState?> = query.filterNotNull()
        .flatMapLatest { input ->
            if (input.isBlank()) {
                // Blank text, such as three spaces, gives an empty result with the no-results text
                // hidden and makes no interactor call.
                flowOf(CompanySearchState.EmptyResult(isNoResultsTextVisible = false))
            } else {
                // Loading is emitted before the interactor's first result for this query; a newer
                // query cancels this search.
                getSignUpCompanySuggestionsInteractor.observeCompanySuggestions(input)
                    .map { it.toUiState() }
                    .onStart { emit(CompanySearchState.Loading) }
            }
        }
        .catch {
            Logger.error(it, "\uD83D\uDD13 Error while searching companies")
            emit(CompanySearchState.Error(ExtraResourceIds.genericError))
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    val signUpState: Flow<CompanySelectedUiState> = selections

    fun onQueryChanged(input: String) {
        query.value = input
    }

    fun onInputClick() = tracker.trackCompanyInputClick()

    /** Goes on without a company. */
    fun onNextClick() = submit(companyId = null)

    /**
     * Each call launches its own collection in viewModelScope, and earlier ones keep running. The
     * catch sits before onEach, so only errors from the interactor or the mapping become the Error
     * state, which is then forwarded like any other state.
     */
    private fun submit(companyId: String?) {
        submitCompanyStepInteractor.submit(companyId)
            .map { it.toUiState() }
            .onStart { emit(CompanySelectedUiState.Loading) }
            .catch {
                Logger.error(it, "\uD83D\uDD13 Error while submitting the company step")
                emit(CompanySelectedUiState.Error(ExtraResourceIds.genericError))
            }
            .onEach { selections.emit(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Suggestions keep the id, display name and logo URL and get a reference to submit as their
     * pick action. NoCompanyFound shows the no-results text, unlike blank input.
     */
    private fun CompanySuggestionsState.toUiState(): CompanySearchState = when (this) {
        is CompanySuggestionsState.Suggestions -> CompanySearchState.Suggestions(
            companies.map { CompanyUiModel(it.id, it.displayName, it.logoUrl, ::submit) }
        )
        is CompanySuggestionsState.NoCompanyFound -> CompanySearchState.EmptyResult(isNoResultsTextVisible = true)
        is CompanySuggestionsState.InvalidAuthToken -> CompanySearchState.InvalidAuthToken
        is CompanySuggestionsState.Error -> CompanySearchState.Error(ExtraResourceIds.genericError)
    }

    /**
     * Necessary carries the next sign-up step and Completed the flow to continue with, converted
     * by toStep and toFlow.
     */
    private fun SubmitCompanyStepResult.toUiState(): CompanySelectedUiState = when (this) {
        is SubmitCompanyStepResult.SignUpNecessary -> CompanySelectedUiState.Necessary(nextStep.toStep())
        is SubmitCompanyStepResult.SignUpCompleted -> CompanySelectedUiState.Completed(nextFlow.toFlow())
        is SubmitCompanyStepResult.InvalidAuthToken -> CompanySelectedUiState.InvalidAuthToken
        is SubmitCompanyStepResult.Error -> CompanySelectedUiState.Error(ExtraResourceIds.genericError)
    }
}
