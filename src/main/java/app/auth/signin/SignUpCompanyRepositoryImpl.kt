/*
 * Implements the onboarding company repository over two remote calls: a company autocomplete
 * search and a post that submits the sign-up company step. Each method returns a cold Flow. When
 * collected, it logs through onStart, runs one request through signUpApiCallHandler (which
 * supplies the headers), and emits exactly one state. The error, invalid-token and success results
 * are mapped to matching search or join states, and upstream work runs on the injected dispatcher
 * through flowOn.
 */
package app.auth.signin

import api.talvenor.company.CompanyApi
import api.talvenor.company.RemoteCompanyAutocompleteResponse
import api.talvenor.company.RemoteCompanySuggestion
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network3.logConfig
import app.user2.Company
import auth.onboarding.CompanyRepository
import auth.onboarding.CompanyRepository.CompanyJoinState
import auth.onboarding.CompanyRepository.CompanySearchState
import authentication.RemoteSignUpCompanyPostRequest
import authentication.SignUpApi
import authentication.data.RemoteSignUpResponseMapper
import authentication.data.SignUpApiCallHandler
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class SignUpCompanyRepositoryImpl(
    private val companyApi: CompanyApi,
    private val signUpApi: SignUpApi,
    private val signUpApiCallHandler: SignUpApiCallHandler,
    private val remoteSignUpResponseMapper: RemoteSignUpResponseMapper,
    private val signUpSupportProvider: SignUpSupportProvider,
    private val defaultDispatcher: CoroutineDispatcher
) : CompanyRepository {

    companion object {
        /**
         * The logger is named by the class's simple name and is used only by the two onStart
         * messages.
         */
        private val logger = Logger.getLogger(SignUpCompanyRepositoryImpl::class.java.simpleName)
    }

    /**
     * Nothing runs until the flow is collected, and every collection sends a new request; limit
     * and offset are sent as null, so no paging values go out.
     */
    override fun searchCompanies(input: String): Flow<CompanySearchState> = flow {
        val apiResult = signUpApiCallHandler { headers ->
            companyApi.searchCompanies(
                defaultHeaders = headers.defaultHeaders,
                authorizationHeader = headers.authorizationHeaderValue,
                input = input,
                limit = null,
                offset = null
            )
        }
        // The conversion runs inside the flow body, so it also runs on defaultDispatcher before
        // the single emission.
        emit(apiResult.toAutocompleteResult())
    }.onStart {
        // onStart fires before the body on each collection, so this line is logged before the
        // request starts.
        logger.logConfig("\uD83D\uDD13 Get the companies autocomplete result from the remote API for input: $input")
    }.flowOn(defaultDispatcher)

    /**
     * companyId may be null and is passed through unchanged as companyUuid, together with the two
     * lists from signUpSupportProvider.
     */
    override fun joinCompany(companyId: String?): Flow<CompanyJoinState> = flow {
        val apiResult = signUpApiCallHandler { headers ->
            signUpApi.postSignUpCompany(
                defaultHeaders = headers.defaultHeaders,
                authorizationHeader = headers.authorizationHeaderValue,
                request = RemoteSignUpCompanyPostRequest(
                    companyUuid = companyId,
                    supportedFlows = signUpSupportProvider.supportedMimeTypes,
                    supportedSteps = signUpSupportProvider.supportedFileTypes
                )
            )
        }

        // With no else branch, this when must cover every result kind; only a success response
        // goes through remoteSignUpResponseMapper.
        val state = when (apiResult) {
            is AuthenticatedApiResult.AuthenticatedApiError -> CompanyJoinState.CompanyJoinError
            is AuthenticatedApiResult.InvalidAuthToken -> CompanyJoinState.CompanyJoinInvalidAuthToken
            is AuthenticatedApiResult.AuthenticatedSuccess -> CompanyJoinState.CompanyJoinSuccess(
                remoteSignUpResponseMapper.map(apiResult.response)
            )
        }

        emit(state)
    }.onStart {
        logger.logConfig("\uD83D\uDD13 Submit the sign up company step to the remote API")
    }.flowOn(defaultDispatcher)

    /**
     * Uses the same three-way mapping as joinCompany; suggestions keep their order, and an empty
     * list still gives a success state with no companies.
     */
    private fun AuthenticatedApiResult<RemoteCompanyAutocompleteResponse>.toAutocompleteResult(): CompanySearchState {
        return when (this) {
            is AuthenticatedApiResult.InvalidAuthToken -> CompanySearchState.CompanySearchInvalidAuthToken
            is AuthenticatedApiResult.AuthenticatedApiError -> CompanySearchState.CompanySearchError
            is AuthenticatedApiResult.AuthenticatedSuccess -> CompanySearchState.CompanySearchSuccess(
                response.companies.map { it.mapCompany() }
            )
        }
    }

    /**
     * The remote uuid becomes the Company id, and displayName and logoUrl are copied as they are.
     */
    private fun RemoteCompanySuggestion.mapCompany(): Company {
        return Company(
            displayName = displayName,
            logoUrl = logoUrl,
            id = uuid
        )
    }
}
