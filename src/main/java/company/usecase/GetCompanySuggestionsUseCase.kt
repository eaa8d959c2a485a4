/*
 * Searches companies for the given text and translates each repository emission into this layer's
 * result. Progress, Error and InvalidAuthToken emissions pass straight through. A successful
 * search with an empty list becomes NoCompanyFound, so Success always holds at least one
 * suggestion.
 */
package company.usecase

import company2.CompanySuggestion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import onboarding.OnboardingRepository

class GetCompanySuggestionsUseCase(
    private val companyRepository: OnboardingRepository
) {

    /**
     * The input goes to the repository unchanged; empty or blank text is not filtered here, so any
     * such rule must live in the repository or the caller.
     */
    operator fun invoke(input: String): Flow<CompanySuggestionsResult> =

        companyRepository.searchCompanies(input).map { suggestionResult ->
            when (suggestionResult) {
                is OnboardingRepository.SuggestionResult.Error -> CompanySuggestionsResult.Error
                is OnboardingRepository.SuggestionResult.InvalidAuthToken -> CompanySuggestionsResult.InvalidAuthToken
                is OnboardingRepository.SuggestionResult.Progress -> CompanySuggestionsResult.Progress
                is OnboardingRepository.SuggestionResult.Success -> {
                    // An empty result list is reported as no company found
                    if (suggestionResult.companySuggestions.isEmpty()) CompanySuggestionsResult.NoCompanyFound
                    else CompanySuggestionsResult.Success(suggestionResult.companySuggestions)
                }
            }
        }

    sealed interface CompanySuggestionsResult {
        data object NoCompanyFound : CompanySuggestionsResult
        data object Progress : CompanySuggestionsResult
        data object Error : CompanySuggestionsResult
        data object InvalidAuthToken : CompanySuggestionsResult
        /**
         * Holds the repository's suggestion list as given; it is never empty because the mapping
         * above sends empty lists to NoCompanyFound.
         */
        data class Success(val suggestions: List<CompanySuggestion>) : CompanySuggestionsResult
    }
}
