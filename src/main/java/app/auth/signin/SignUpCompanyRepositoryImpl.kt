package app.auth.signin

import api.talvenor.company.CompanyApi
import api.talvenor.company.RemoteCompanyAutocompleteResponse
import api.talvenor.company.RemoteCompanySuggestion
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network3.logConfig
import app.user2.Company2
import auth.onboarding.CompanyRepository
import auth.onboarding.CompanyRepository.CompanyJoinState
import auth.onboarding.CompanyRepository.CompanySearchState
import authentication.RemoteSignUpCompanyPostRequest
import authentication.SignUpApi
import authentication.data.SignUpApiCallHandler
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import mapper.RemoteSignUpResponseMapper

class SignUpCompanyRepositoryImpl(
    private val companyApi: CompanyApi,
    private val signUpApi: SignUpApi,
    private val signUpApiCallHandler: SignUpApiCallHandler,
    private val remoteSignUpResponseMapper: RemoteSignUpResponseMapper,
    private val signUpSupportProvider: SignUpSupportProvider,
    private val defaultDispatcher: CoroutineDispatcher
) : CompanyRepository {

    companion object {
        private val logger = Logger.getLogger(SignUpCompanyRepositoryImpl::class.java.simpleName)
    }

    /**
     * Each collection makes one search call and emits exactly one state. The flow is cold, so
     * nothing is requested until it is collected, and collecting it again repeats the call.
     * Country and state are null, so the search filters by name alone.
     */
    override fun getAutocomplete(input: String): Flow<CompanySearchState> = flow {
        val apiResult = signUpApiCallHandler.signUp {
            companyApi.searchCompanies(
                headers = defaultHeaders,
                authToken = authorizationHeaderValue,
                name = input,
                countryCode = null,
                stateCode = null
            )
        }
        emit(apiResult.toAutocompleteResult())
    }.onStart {
        logger.logConfig("\uD83D\uDD13 Get the companies autocomplete result from the remote API for input: $input")
    }.flowOn(defaultDispatcher)

    override fun submitCompanyStep(input: String): Flow<CompanyJoinState> = flow {
        val apiResult = signUpApiCallHandler.signUp {
            signUpApi.postSignUpCompany(
                headers = defaultHeaders,
                authToken = authorizationHeaderValue,
                request = RemoteSignUpCompanyPostRequest(
                    code = input,
                    supportedMimeTypes = signUpSupportProvider.getSupportedMimeTypes(),
                    supportedVersions = signUpSupportProvider.getSupportedFileTypes()
                )
            )
        }

        // This when has no else branch, so it must cover every result kind; a new kind stops
        // compilation here instead of slipping through.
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
     * An empty companies list still yields CompanySearchSuccess with an empty list, not an error.
     * Suggestions keep their order.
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
     * Copies the three fields one to one, with no defaults or filtering.
     */
    private fun RemoteCompanySuggestion.mapCompany(): Company2 {
        return Company2(
            companyName = displayName,
            companyLogoUrl = logoUrl,
            companyUuid = uuid
        )
    }
}
