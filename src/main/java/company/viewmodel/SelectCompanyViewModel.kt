/*
 * Turns typed search text into a stream of suggestion screen states and turns a tapped suggestion
 * into one-off selection events. setQuery writes to queryState, which is combined with the help
 * URL result to feed suggestionsState: blank input shows the help result as an empty state, and
 * other text goes to the suggestions use case. Each suggestion UI model carries a reference to
 * onSuggestionSelection, so a tap calls back here, and that method observes the repository's next
 * step and pushes results to selectionEvents. Failures in both paths become an Error that carries
 * the same resource id.
 */
package company.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics3.CompanyAnalytics
import app.quickstart.common.ExtraResourceIds
import company.ui.CompanySuggestionUiModel
import company.ui.ReferralSource
import company.ui.SelectionEvent
import company.ui.SuggestionsState
import company.usecase.GetCompanySuggestionsUseCase
import company2.Affiliation as CompanyAffiliation
import company2.CompanySuggestion
import androidx.core.os.stateInDefault
import logging.Logger2
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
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
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.update
import onboarding.OnboardingRepository

internal class SelectCompanyViewModel(
    private val companyRepository: OnboardingRepository,
    private val getCompanySuggestionsUseCase: GetCompanySuggestionsUseCase,
    private val tracker: CompanyAnalytics,
) : ViewModel() {

    /**
     * Starts as "", so once the help URL flow emits, the first state comes from the blank path
     * without a search.
     */
    private val queryState = MutableStateFlow("")

    /**
     * Nothing is emitted until the help URL flow has produced a value, so the screen stays in
     * Loading until then. A new query or help result cancels the suggestion request still
     * running, through flatMapLatest.
     */
    val suggestionsState: StateFlow<SuggestionsState> = queryState
        .combine(companyRepository.observeHelpUrl()) { query, becomePartnerUrlResult -> query to becomePartnerUrlResult }
        // A blank input is shown at once, typed text waits for a pause in typing
        .debounce { (input, _) ->
            if (input.isBlank()) 0.toDuration(DurationUnit.MILLISECONDS) else 250.toDuration(DurationUnit.MILLISECONDS)
        }
        .flatMapLatest { (query, becomePartnerUrlResult) ->
            if (query.isBlank()) {
                // For blank input, the EmptyResult flag is false; for a "NoCompanyFound" result,
                // it is true.
                flowOf(becomePartnerUrlResult.toSuggestionsState(isBlankInput = true))
            } else {
                // Each use case emission is paired with the help result current when the query
                // arrived, so a later help change restarts this branch.
                getCompanySuggestionsUseCase(query)
                    .map { it.toSuggestionsState(becomePartnerUrlResult) }
            }
        }
        .retryWhen { throwable, _ ->
            // This logs the query current at the time of the failure, which may be newer than the
            // one that failed. After the error, the chain waits for the next query and restarts.
            Logger2.error(throwable, "\uD83C\uDFE2 Error when fetching suggestions for input %s", queryState.value)
            // The emitted Error goes downstream into the StateFlow, so the screen shows it while
            // the chain waits.
            emit(SuggestionsState.Error(ExtraResourceIds.errorLinkTextRes))
            // drop(1) skips the value the StateFlow replays at once, so this suspends until
            // setQuery stores a different string. Re-entering the same text does not resume.
            // Returning true then restarts the whole upstream, including the combine with the help
            // URL flow.
            queryState.drop(1).first()
            true
        }
        .stateInDefault(viewModelScope, initialValue = SuggestionsState.Loading)

    /**
     * This flow has no replay, so an event emitted while nothing collects is lost rather than
     * delivered later.
     */
    private val selectionEventsMutable = MutableSharedFlow<SelectionEvent>()
    val selectionEvents: SharedFlow<SelectionEvent>
        get() = selectionEventsMutable

    /**
     * StateFlow ignores a value equal to the current one, so repeating the same text starts no new
     * search.
     */
    fun setQuery(input: String) {
        queryState.update { input }
    }

    /**
     * Each call starts its own collection in viewModelScope, and earlier ones are not cancelled,
     * so repeated taps run side by side. onStart tracks the click before the repository flow is
     * collected. The catch also covers failures thrown by the emit in onEach, and collection ends
     * after it emits the Error.
     */
    internal fun onSuggestionSelection(id: String) {
        companyRepository.observeNextStep(id)
            .map { it.toSelectionEvent() }
            .onEach { selectionEventsMutable.emit(it) }
            .onStart { tracker.trackSelectCompanyClick() }
            .catch {
                Logger2.error(it, "\uD83C\uDFE2 Error when selecting the company %s", id)
                selectionEventsMutable.emit(SelectionEvent.Error(ExtraResourceIds.errorLinkTextRes))
            }
            .launchIn(viewModelScope)
    }

    fun trackViewOpened() = tracker.trackBecomePartnerClick()
    fun trackViewClosed() = tracker.trackSearchPageView()

    /**
     * Shared by the blank-query path and the "NoCompanyFound" path; the flag passed in is inverted
     * into EmptyResult.
     */
    private fun OnboardingRepository.HelpResult.toSuggestionsState(isBlankInput: Boolean) = when (this) {
        is OnboardingRepository.HelpResult.Progress -> SuggestionsState.Loading
        is OnboardingRepository.HelpResult.InvalidAuthToken -> SuggestionsState.InvalidAuthToken
        is OnboardingRepository.HelpResult.Error -> SuggestionsState.Error(ExtraResourceIds.errorLinkTextRes)
        is OnboardingRepository.HelpResult.Success -> SuggestionsState.EmptyResult(helpUrl, isBlankInput.not())
    }

    /**
     * Only Success builds a list. NoCompanyFound falls back to the help result with isBlankInput
     * false, so the empty state shows the help link for a search that found nothing.
     */
    private fun GetCompanySuggestionsUseCase.CompanySuggestionsResult.toSuggestionsState(
        becomePartnerUrlResult: OnboardingRepository.HelpResult,
    ) = when (this) {
        is GetCompanySuggestionsUseCase.CompanySuggestionsResult.Error -> SuggestionsState.Error(ExtraResourceIds.errorLinkTextRes)
        is GetCompanySuggestionsUseCase.CompanySuggestionsResult.InvalidAuthToken -> SuggestionsState.InvalidAuthToken
        is GetCompanySuggestionsUseCase.CompanySuggestionsResult.Progress -> SuggestionsState.Loading
        is GetCompanySuggestionsUseCase.CompanySuggestionsResult.NoCompanyFound -> becomePartnerUrlResult.toSuggestionsState(isBlankInput = false)
        is GetCompanySuggestionsUseCase.CompanySuggestionsResult.Success -> SuggestionsState.Success(
            suggestions = suggestions.map { suggestion -> suggestion.mapCompanyItem() }
        )
    }

    /**
     * The bound method reference ties every UI model to this view model instance.
     */
    private fun CompanySuggestion.mapCompanyItem(): CompanySuggestionUiModel {
        return CompanySuggestionUiModel(
            id = id,
            displayName = displayName,
            logoUrl = logoUrl,
            onSuggestionSelection = ::onSuggestionSelection,
        )
    }

    private fun OnboardingRepository.NextStepResult.toSelectionEvent(): SelectionEvent = when (this) {
        is OnboardingRepository.NextStepResult.Progress -> SelectionEvent.Progress
        is OnboardingRepository.NextStepResult.InvalidAuthToken -> SelectionEvent.InvalidAuthToken
        is OnboardingRepository.NextStepResult.Error -> SelectionEvent.Error(ExtraResourceIds.errorLinkTextRes)
        is OnboardingRepository.NextStepResult.Success -> SelectionEvent.Success(nextStep.mapSelectionState())
    }

    /**
     * The when is the function's value, so it must cover every Affiliation case.
     */
    private fun CompanyAffiliation.mapSelectionState() = when (this) {
        CompanyAffiliation.None -> ReferralSource.None
        CompanyAffiliation.Referral -> ReferralSource.ReferralScreen
        CompanyAffiliation.CompanyAffiliation -> ReferralSource.CompanyAffiliation
    }
}
