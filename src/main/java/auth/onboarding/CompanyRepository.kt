/*
 * Declares searching for companies by text input and joining one by id, each returning a Flow of a
 * sealed result. Callers can handle success, an invalid auth token and a generic error
 * exhaustively in a when expression. A successful join carries the resulting SignUpState.
 */
package auth.onboarding

import app.user2.Company
import app.user2.SignUpState
import kotlinx.coroutines.flow.Flow

/**
 * Repository managing company state
 */
interface CompanyRepository {

    /**
     * [CompanySearchState] flow
     */
    fun searchCompanies(input: String): Flow<CompanySearchState>

    /**
     * Send a request to join a company
     * and return [CompanyJoinState]
     */
    fun joinCompany(companyId: String?): Flow<CompanyJoinState>

    /**
     * Sealed, so adding a variant forces every exhaustive when over search results to be updated.
     */
    sealed interface CompanySearchState {

        // toString drops the class name and prints Success(companies=[...]), the same leading
        // label that join success uses.
        data class CompanySearchSuccess(val companies: List<Company>) : CompanySearchState {
            override fun toString(): String {
                return "Success(companies=$companies)"
            }
        }

        data object CompanySearchInvalidAuthToken : CompanySearchState {
            override fun toString(): String {
                return "InvalidAuthToken"
            }
        }

        data object CompanySearchError : CompanySearchState {
            override fun toString(): String {
                return "Error"
            }
        }
    }

    /**
     * joinCompany accepts a null companyId, and this is the only state type it can emit.
     */
    sealed interface CompanyJoinState {

        data class CompanyJoinSuccess(val signUpStatus: SignUpState) : CompanyJoinState {
            override fun toString(): String {
                return "Success(signUpStatus=$signUpStatus)"
            }
        }

        data object CompanyJoinInvalidAuthToken : CompanyJoinState {
            override fun toString(): String {
                return "InvalidAuthToken"
            }
        }

        data object CompanyJoinError : CompanyJoinState {
            override fun toString(): String {
                return "Error"
            }
        }
    }
}
