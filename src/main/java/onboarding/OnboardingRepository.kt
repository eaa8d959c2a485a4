/*
 * Declares the onboarding data contract, in which every operation returns a Flow of its own sealed
 * result type instead of a plain value or an exception. Each family has a Success variant
 * alongside InvalidAuthToken and Error, and all but CompanyResult also carry Progress, so one
 * collected stream can drive loading, success and failure states.
 */
package onboarding

import company2.Affiliation as CompanyAffiliation
import company2.Company as Company2
import company2.CompanySuggestion
import java.net.URI
import kotlinx.coroutines.flow.Flow

interface OnboardingRepository {
    fun searchCompanies(input: String): Flow<SuggestionResult>
    fun observeCompany(): Flow<CompanyResult>
    /**
     * The company is identified by its UUID as a String, and the resolved step arrives as an
     * Affiliation in NextStepResult.Success.
     */
    fun observeNextStep(companyUuid: String): Flow<NextStepResult>
    fun importFromUri(originUri: URI): Flow<ImportResult>
    fun observeHelpUrl(): Flow<HelpResult>
    fun validate(): Flow<ValidationResult>
    fun observeStatus(): Flow<StatusResult>

    sealed interface ValidationResult {
        data object Progress : ValidationResult
        data class Success(val title: String, val content: String) : ValidationResult
        data object InvalidAuthToken : ValidationResult
        data object Error : ValidationResult
    }

    sealed interface ImportResult {
        data object Progress : ImportResult
        data object Success : ImportResult
        /**
         * Among all the failure variants, only this one carries a payload: the message describing
         * why the request was rejected.
         */
        data class InvalidRequest(val errorMessage: String) : ImportResult
        data object InvalidAuthToken : ImportResult
        data object Error : ImportResult
    }

    sealed interface SuggestionResult {
        data object Progress : SuggestionResult
        data class Success(val companySuggestions: List<CompanySuggestion>) : SuggestionResult
        data object InvalidAuthToken : SuggestionResult
        data object Error : SuggestionResult
    }

    sealed interface CompanyResult {
        /**
         * The company is nullable, so a successful observation may still report no company, and
         * this family has no Progress state.
         */
        data class Success(val company: Company2?) : CompanyResult
        data object InvalidAuthToken : CompanyResult
        data object Error : CompanyResult
    }

    sealed interface StatusResult {
        data object Progress : StatusResult
        data object Success : StatusResult
        data object InvalidAuthToken : StatusResult
        data object Error : StatusResult
    }

    sealed interface HelpResult {
        data object Progress : HelpResult
        data class Success(val helpUrl: String) : HelpResult
        data object InvalidAuthToken : HelpResult
        data object Error : HelpResult
    }

    sealed interface NextStepResult {
        data object Progress : NextStepResult
        data class Success(val nextStep: CompanyAffiliation) : NextStepResult
        data object InvalidAuthToken : NextStepResult
        data object Error : NextStepResult
    }
}
