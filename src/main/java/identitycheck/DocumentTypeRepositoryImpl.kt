/*
 * Exposes the available document types as a cold flow. Each collection makes one authenticated
 * call through the handler, emits one state mapped from its result, then completes.
 */
package identitycheck

import app.identity3.DocumentTypeSource
import app.identity3.DocumentTypeSource.DocumentTypesState
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import identity.check.api.DocumentTypesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DocumentTypeRepositoryImpl(
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val identityDocumentTypesApi: DocumentTypesApi
) : DocumentTypeSource {

    /**
     * Nothing runs until the flow is collected, and each new collector repeats the API call.
     */
    override fun observeDocumentTypes(): Flow<DocumentTypesState> = flow {
        emit(
            when (val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
                identityDocumentTypesApi.getDocumentTypes()
            }) {
                is AuthenticatedApiResult.AuthenticatedApiError -> {
                    // An API error emits Loading, and the flow then completes, so no later state
                    // follows it.
                    DocumentTypesState.Loading
                }

                AuthenticatedApiResult.InvalidAuthToken -> {
                    // A rejected token emits Empty rather than an error state.
                    DocumentTypesState.Empty
                }

                is AuthenticatedApiResult.AuthenticatedSuccess -> {
                    // Keeps only each entry's type, in response order; an empty list still yields
                    // Success, with no types.
                    DocumentTypesState.Success(apiResult.response.documentTypes.map { it.type })
                }
            }
        )
    }
}
