package identity.check.api

import Us.f_2

interface DocumentTypesApi {

    /**
     * Takes no parameters; the body is decoded into RemoteIdentityDocumentTypesResponse.
     */
    @f_2("/1/identity_check/document_types")
    suspend fun getDocumentTypes(): RemoteIdentityDocumentTypesResponse
}
