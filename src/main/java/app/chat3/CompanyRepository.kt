package app.chat3

import app.chat2.Company
import kotlinx.coroutines.flow.Flow

/**
 * main interface for repository holding the company
 */
interface CompanyRepository {
    /**
     * watch for the company
     */
    fun watchCompany(): Flow<CompanyResult>

    /**
     * possible outcomes of company retrieval
     */
    sealed interface CompanyResult {
        // success may still carry a null company, so callers must check company even after
        // matching CompanySuccess.
        data class CompanySuccess(
            val company: Company?
        ): CompanyResult {
            override fun toString() = "Success(company=$company)"
        }

        // prints InvalidAuthToken, unlike the chat results' CannotAuthenticateUser.
        data object CompanyInvalidAuthToken: CompanyResult {
            override fun toString() = "InvalidAuthToken"
        }

        data object CompanyError: CompanyResult {
            override fun toString() = "Error"
        }
    }
}
