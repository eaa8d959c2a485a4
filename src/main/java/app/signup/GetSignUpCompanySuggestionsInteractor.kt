package app.signup

import app.network3.logInfo
import app.user2.Company
import auth.onboarding.CompanyRepository
import auth.onboarding.CompanyRepository.CompanySearchState
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class GetSignUpCompanySuggestionsInteractor(
    private val signUpCompanyRepository: CompanyRepository,
    private val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * Observes the company suggestions depending on the given input
     * @return [Flow] of [CompanySuggestionsState]
     */
    fun observeCompanySuggestions(input: String): Flow<CompanySuggestionsState> {
        // Each call starts a new search for this input, with no trimming or length check here. The
        // repository flow and the mapping run on defaultDispatcher.
        return signUpCompanyRepository.searchCompanies(input)
            .onStart { LOGGER.logInfo("\uD83D\uDD13 Get the company suggestions for the sign up company step") }
            .map {
                // An invalid token stays separate from Error so collectors can treat it
                // differently from a failed search.
                when (it) {
                    is CompanySearchState.CompanySearchInvalidAuthToken -> CompanySuggestionsState.InvalidAuthToken
                    is CompanySearchState.CompanySearchError -> CompanySuggestionsState.Error
                    is CompanySearchState.CompanySearchSuccess ->
                        if (it.companies.isEmpty()) {
                            CompanySuggestionsState.NoCompanyFound
                        } else {
                            CompanySuggestionsState.Suggestions(
                                companies = it.companies
                            )
                        }
                }
            }
            .flowOn(defaultDispatcher)
    }

    /**
     * Describes the company suggestions state
     */
    sealed interface CompanySuggestionsState {
        /**
         *  The state that describes a success state of company search when suggested companies are found
         */
        data class Suggestions(
            val companies: List<Company>
        ) : CompanySuggestionsState
        /**
         *  The state that describes a success state of company search but there are no company suggestions found
         */
        data object NoCompanyFound : CompanySuggestionsState {
            override fun toString() = "NoCompanyFound"
        }
        /**
         *  The state that describes an error case of company search
         */
        data object Error : CompanySuggestionsState {
            override fun toString() = "Error"
        }
        /**
         *  The state that describes the invalid auth token state
         */
        data object InvalidAuthToken : CompanySuggestionsState {
            override fun toString() = "InvalidAuthToken"
        }
    }

    companion object {
        private val LOGGER: Logger = Logger.getLogger(GetSignUpCompanySuggestionsInteractor::class.java.simpleName)
    }
}
