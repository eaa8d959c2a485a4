package accountflow

import app.affiliation.Company
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's company as the account screens see it: the company with its affiliation
 * state (null when the user has none), an expired session, or an error.
 */
interface CompanySource {
    fun observeCompany(): Flow<CompanyResult>

    sealed interface CompanyResult {
        data class Success(val company: Company?) : CompanyResult

        data object InvalidAuthToken : CompanyResult

        data object Error : CompanyResult
    }
}
