/*
 * Implements OnboardingRepository over a company API and a local company datasource, turning each
 * call into a Flow of onboarding result values. Requests take one of two paths. One goes through
 * callAuthenticatedApi.toFlow, which passes explicit headers and whose ApiResult is translated by
 * the private converters at the end of the file. The other runs
 * talveNorApiCallHandler.callAuthenticatedApi inside a flow builder and matches its result inline.
 * In each chain, onStart emits its state ahead of the request, and flowOn moves everything above
 * it onto the injected dispatcher.
 */
package company.data

import api.talvenor.common.RemoteGenericError400Response as ErrorResponse
import api.talvenor.company.CompanyApi
import api.talvenor.company.RemoteCompanyAutocompleteResponse
import api.talvenor.company.RemoteCompanyNextStep
import api.talvenor.company.RemoteCompanySuggestion
import api.talvenor.company.RemotePostCompanyAffiliationRequest
import api.talvenor.company.RemotePostCompanyRequest
import app.network.JsonConfig
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import app.network3.logInfo
import app.network3.logSevereThrowable
import company2.Affiliation as CompanyAffiliation
import company2.Affiliation.CompanyAffiliation as CompanyAffiliated
import company2.Affiliation.Referral
import company2.Company as CompanyModel
import company2.CompanySuggestion
import company3.Company2 as Company
import company3.Company2.HasCompany
import company3.Company2.NoCompany
import company3.CompanyDatasource
import company3.CompanyDatasource.CompanyResult.ErrorResult
import company3.CompanyDatasource.CompanyResult.InvalidAuthTokenResult
import company3.CompanyDatasource.CompanyResult.SuccessResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.decodeFromString
import networking.CallAuthenticatedApi
import networking.NetworkError
import networking.toFlow
import onboarding.OnboardingRepository
import onboarding.OnboardingRepository.CompanyResult
import onboarding.OnboardingRepository.CompanyResult.Error as CompanyError
import onboarding.OnboardingRepository.CompanyResult.InvalidAuthToken as CompanyInvalidToken
import onboarding.OnboardingRepository.CompanyResult.Success as CompanySuccess
import onboarding.OnboardingRepository.HelpResult
import onboarding.OnboardingRepository.HelpResult.Error as HelpError
import onboarding.OnboardingRepository.HelpResult.InvalidAuthToken as HelpInvalidToken
import onboarding.OnboardingRepository.HelpResult.Progress as HelpProgress
import onboarding.OnboardingRepository.HelpResult.Success as HelpSuccess
import onboarding.OnboardingRepository.ImportResult
import onboarding.OnboardingRepository.ImportResult.Error as ImportError
import onboarding.OnboardingRepository.ImportResult.InvalidRequest as ImportInvalidRequest
import onboarding.OnboardingRepository.ImportResult.InvalidAuthToken as ImportInvalidToken
import onboarding.OnboardingRepository.ImportResult.Progress as ImportProgress
import onboarding.OnboardingRepository.ImportResult.Success as ImportSuccess
import onboarding.OnboardingRepository.NextStepResult
import onboarding.OnboardingRepository.NextStepResult.Error as NextStepError
import onboarding.OnboardingRepository.NextStepResult.InvalidAuthToken as NextStepInvalidToken
import onboarding.OnboardingRepository.NextStepResult.Progress as NextStepProgress
import onboarding.OnboardingRepository.NextStepResult.Success as NextStepSuccess
import onboarding.OnboardingRepository.StatusResult
import onboarding.OnboardingRepository.StatusResult.Error as StatusError
import onboarding.OnboardingRepository.StatusResult.InvalidAuthToken as StatusInvalidToken
import onboarding.OnboardingRepository.StatusResult.Progress as StatusProgress
import onboarding.OnboardingRepository.StatusResult.Success as StatusSuccess
import onboarding.OnboardingRepository.SuggestionResult
import onboarding.OnboardingRepository.SuggestionResult.Error as SuggestionError
import onboarding.OnboardingRepository.SuggestionResult.InvalidAuthToken as SuggestionInvalidToken
import onboarding.OnboardingRepository.SuggestionResult.Progress as SuggestionProgress
import onboarding.OnboardingRepository.SuggestionResult.Success as SuggestionSuccess
import onboarding.OnboardingRepository.ValidationResult
import onboarding.OnboardingRepository.ValidationResult.Error as ValidationError
import onboarding.OnboardingRepository.ValidationResult.InvalidAuthToken as ValidationInvalidToken
import onboarding.OnboardingRepository.ValidationResult.Progress as ValidationProgress
import onboarding.OnboardingRepository.ValidationResult.Success as ValidationSuccess
import java.net.URI
import java.util.logging.Logger

/**
 * Each public method returns a flow that emits a progress state and then one outcome mapped to
 * OnboardingRepository's result types. observeCompany is the exception to this. Auth failures always
 * surface as a distinct InvalidToken value rather than a generic error.
 */
internal class CompanyRepositoryImpl internal constructor(
    private val companyApi: CompanyApi,
    private val companyDatasource: CompanyDatasource,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val defaultDispatcher: CoroutineDispatcher
) : OnboardingRepository {

    /**
     * The input is passed as the third argument, followed by two null arguments. The header bundle
     * supplied by toFlow is split into default headers and the authorization value. Each ApiResult
     * is translated by toAutocompleteItems. onStart runs before the request, so collectors always
     * see SuggestionProgress before any outcome.
     */
    override fun searchCompanies(input: String): Flow<SuggestionResult> {
        return callAuthenticatedApi
            .toFlow { headers ->
                companyApi.searchCompanies(
                    headers.defaultHeaders,
                    headers.authorizationHeaderValue,
                    input,
                    null,
                    null
                )
            }
            .map { it.toAutocompleteItems() }
            .onStart {
                // The raw user input is written to the log on every search.
                logger.logInfo("\uD83C\uDFE2 Get the companies autocomplete result from the remote API for input: %s", input)
                emit(SuggestionProgress)
            }
            .flowOn(defaultDispatcher)
    }

    /**
     * Unlike the other methods, this emits no progress state first, and it keeps emitting for as
     * long as the datasource's getCompany does.
     */
    override fun observeCompany(): Flow<CompanyResult> {
        // A datasource value of type InvalidAuthTokenResult, ErrorResult or SuccessResult is
        // translated without throwing. catch only handles exceptions thrown upstream, from
        // getCompany or the mapping. When it handles one, it emits CompanyError and the flow then
        // completes, so observation stops after the first thrown failure.
        return companyDatasource.getCompany()
            .map {
                it.toCompanyFetchState()
            }.catch {
                logger.logSevereThrowable(it, "\uD83C\uDFE2 Failed to fetch company")
                emit(CompanyError)
            }.flowOn(defaultDispatcher)
    }

    /**
     * The request is made inside the flow builder, so nothing is sent until the flow is collected.
     * Each new collector triggers its own post. Any AuthenticatedApiError becomes NextStepError,
     * with no further detail. A success carries the server's next step, translated by
     * toAffiliationType.
     */
    override fun observeNextStep(companyUuid: String): Flow<NextStepResult> {
        return flow {
            logger.logInfo("\uD83C\uDFE2 Post the authenticated user's company uuid to the remote API")
            // This emit follows the NextStepProgress emitted by onStart, giving exactly two values
            // per collection.
            emit(
                when (val result =
                    talveNorApiCallHandler.callAuthenticatedApi { companyApi.postCompany(RemotePostCompanyRequest(companyUuid)) }) {
                    is AuthenticatedApiError -> NextStepError
                    is InvalidAuthToken -> NextStepInvalidToken
                    is AuthenticatedSuccess -> NextStepSuccess(result.response!!.nextStep.toAffiliationType())
                }
            )
        }
            .onStart { emit(NextStepProgress) }
            .flowOn(defaultDispatcher)
    }

    /**
     * The URI is sent as its string form inside the request body. The response payload is Unit, so
     * toSubmitResult only tells success apart from the kinds of failure. Unlike the other calls, a
     * failure here can surface a server-supplied message as ImportInvalidRequest.
     */
    override fun importFromUri(originUri: URI): Flow<ImportResult> {
        return callAuthenticatedApi
            .toFlow { headers ->
                companyApi.postAffiliation(
                    headers.defaultHeaders,
                    headers.authorizationHeaderValue,
                    RemotePostCompanyAffiliationRequest(originUri.toString())
                )
            }
            .map { it.toSubmitResult() }
            .onStart {
                logger.logInfo("\uD83C\uDFE2 Submit company affiliation to the remote API")
                emit(ImportProgress)
            }
            .flowOn(defaultDispatcher)
    }

    /**
     * Only the helpUrl field of the modification response is passed on; the rest of the payload is
     * dropped.
     */
    override fun observeHelpUrl(): Flow<HelpResult> {
        return flow {
            logger.logInfo("\uD83C\uDFE2 Get the authenticated user's company modify content from the remote API")
            emit(
                when (val result =
                    talveNorApiCallHandler.callAuthenticatedApi { companyApi.getCompanyModification() }) {
                    is AuthenticatedApiError -> HelpError
                    is InvalidAuthToken -> HelpInvalidToken
                    is AuthenticatedSuccess -> HelpSuccess(result.response!!.helpUrl)
                }
            )
        }
            .onStart { emit(HelpProgress) }
            .flowOn(defaultDispatcher)
    }

    /**
     * The title and content of the response are copied into ValidationSuccess unchanged.
     */
    override fun validate(): Flow<ValidationResult> {
        return flow {
            logger.logInfo("\uD83C\uDFE2 Get the authenticated user's affiliation scheme content from the remote API")
            emit(
                when (val result =
                    talveNorApiCallHandler.callAuthenticatedApi { companyApi.getHowToAffiliate() }) {
                    is AuthenticatedApiError -> ValidationError
                    is InvalidAuthToken -> ValidationInvalidToken
                    is AuthenticatedSuccess -> ValidationSuccess(
                        title = result.response!!.title,
                        content = result.response!!.content
                    )
                }
            )
        }
            .onStart { emit(ValidationProgress) }
            .flowOn(defaultDispatcher)
    }

    /**
     * The call issued here is companyApi.deleteCompany. A success carries no data, so
     * StatusSuccess only confirms that the call went through.
     */
    override fun observeStatus(): Flow<StatusResult> {
        return flow {
            logger.info("\uD83C\uDFE2 Delete the authenticated user's company from the remote API")
            emit(
                when (val result =
                    talveNorApiCallHandler.callAuthenticatedApi { companyApi.deleteCompany() }) {
                    is AuthenticatedApiError -> StatusError
                    is InvalidAuthToken -> StatusInvalidToken
                    is AuthenticatedSuccess -> StatusSuccess
                }
            )
        }
            .onStart { emit(StatusProgress) }
            .flowOn(defaultDispatcher)
    }

    /**
     * The logger lives in the companion, so all instances share one logger named after the class's
     * simple name.
     */
    companion object {
        private val logger = Logger.getLogger(CompanyRepositoryImpl::class.java.simpleName)
    }
}

/**
 * NoCompany maps to null rather than to an empty model. A CompanySuccess can therefore carry null,
 * meaning the datasource reported that there is no company.
 */
private fun Company.toCompanyModel(): CompanyModel? =
    when (this) {
        is HasCompany -> CompanyModel(displayName, logoUrl)
        is NoCompany -> null
    }

/**
 * The when is an expression over the enum, so it must be exhaustive. Adding a constant to
 * RemoteCompanyNextStep will fail compilation here until it is mapped.
 */
private fun RemoteCompanyNextStep.toAffiliationType(): CompanyAffiliation =
    when (this) {
        RemoteCompanyNextStep.REFERRAL_SCREEN -> Referral
        RemoteCompanyNextStep.COMPANY_AFFILIATION -> CompanyAffiliated
        RemoteCompanyNextStep.NONE -> CompanyAffiliation.None
    }

/**
 * Copies uuid, displayName and logoUrl field by field, with no filtering or defaults.
 */
private fun RemoteCompanySuggestion.toCompanyItem(): CompanySuggestion =
    CompanySuggestion(uuid, displayName, logoUrl)

/**
 * Maps each datasource outcome one to one. Only the success case needs conversion, through
 * toCompanyModel, which may yield null.
 */
private fun CompanyDatasource.CompanyResult.toCompanyFetchState(): CompanyResult =
    when (this) {
        is InvalidAuthTokenResult -> CompanyInvalidToken
        is ErrorResult -> CompanyError
        is SuccessResult -> CompanySuccess(company.toCompanyModel())
    }

/**
 * Failures are split by HTTP status. For example, a 409 whose body parses to an ErrorResponse with
 * message "Already linked" gives ImportInvalidRequest("Already linked"). A 409 with a null or
 * malformed body gives ImportError, as does a 500. Any non-HTTP NetworkError also gives
 * ImportError.
 */
private fun CallAuthenticatedApi.ApiResult<Unit>.toSubmitResult(): ImportResult {
    return when (this) {
        is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> ImportInvalidToken
        is CallAuthenticatedApi.ApiResult.Error -> when (error) {
            is NetworkError.HttpError -> {
                // Only these statuses carry a user-facing message in the error body
                val errorMessage = if (error.code == 403 || error.code == 409 || error.code == 422) {
                    // runCatching absorbs both the NullPointerException from a missing body and
                    // any decoding exception, turning either into null. A bad body therefore falls
                    // back to ImportError instead of failing the flow.
                    kotlin.runCatching {
                        JsonConfig.json.decodeFromString<ErrorResponse>(error.errorBody!!)
                    }.getOrNull()?.message
                } else {
                    null
                }

                // errorMessage is also null when the status is one of the three but the decoded
                // body has no message. That case likewise ends in ImportError.
                if (errorMessage != null) {
                    ImportInvalidRequest(errorMessage)
                } else {
                    ImportError
                }
            }

            else -> ImportError
        }

        is CallAuthenticatedApi.ApiResult.Success -> ImportSuccess
    }
}

/**
 * Every kind of Error collapses into SuggestionError, with no status-specific handling as in
 * toSubmitResult. A success keeps the server's ordering. An empty companies list yields
 * SuggestionSuccess with an empty list, not an error.
 */
private fun CallAuthenticatedApi.ApiResult<RemoteCompanyAutocompleteResponse>.toAutocompleteItems(): SuggestionResult =
    when (this) {
        is CallAuthenticatedApi.ApiResult.InvalidAuthToken -> SuggestionInvalidToken
        is CallAuthenticatedApi.ApiResult.Error -> SuggestionError
        is CallAuthenticatedApi.ApiResult.Success -> SuggestionSuccess(response.companies.map { it.toCompanyItem() })
    }
