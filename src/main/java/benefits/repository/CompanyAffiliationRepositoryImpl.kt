/*
 * Loads the company affiliation benefits content through an authenticated API call and exposes it
 * as a flow of SessionState for the SessionStateProvider contract. Collectors first get Progress,
 * then one state derived from the call result: Success, Error or InvalidAuthToken. flowOn moves
 * the call, the mapping and the onStart emission onto the injected dispatcher.
 */
package benefits.repository

import api.talvenor.company.CompanyApi
import app.benefits2.SessionStateProvider
import app.benefits2.SessionStateProvider.SessionState
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class CompanyAffiliationRepositoryImpl(
    private val companyApi: CompanyApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) : SessionStateProvider {

    /**
     * The handler runs the API lambda and reports authentication failures separately from other
     * errors. This lets InvalidAuthToken reach the UI as its own state.
     */
    override fun observeState() = talveNorApiCallHandler.callAuthenticatedApiToFlow {
        companyApi.getAffiliationBenefits()
    }.map { authenticatedApiResult ->
        when (authenticatedApiResult) {
            is AuthenticatedApiResult.AuthenticatedApiError -> SessionState.Error
            is AuthenticatedApiResult.InvalidAuthToken -> SessionState.InvalidAuthToken
            // An empty body (the API's response is nullable) is an error.
            is AuthenticatedApiResult.AuthenticatedSuccess -> authenticatedApiResult.response?.let {
                // Title, content and footer are passed through unchanged from the response body.
                SessionState.Success(it.title, it.content, it.footer)
            } ?: SessionState.Error
        }
    }.onStart {
        // onStart runs before the upstream API call, so collectors always receive Progress
        // first. The call's result arrives after it.
        logger.logInfo("⭐ Fetch the affiliation benefits content from the remote API")
        emit(SessionState.Progress)
    }.flowOn(defaultDispatcher)

    companion object {
        // Shared by every instance and named after the class's simple name.
        private val logger = Logger.getLogger(CompanyAffiliationRepositoryImpl::class.java.simpleName)
    }
}
