/*
 * Declares a Retrofit endpoint that fetches the identity document types response.
 */
package identity.check.api

import retrofit2.http.GET

interface DocumentTypesApi {

    @GET("/1/identity_check/document_types")
    suspend fun getDocumentTypes(): RemoteIdentityDocumentTypesResponse
}
