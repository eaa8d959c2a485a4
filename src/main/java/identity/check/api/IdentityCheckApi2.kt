package identity.check.api

import retrofit2.http.GET

interface IdentityCheckApi {

    /**
     * The leading slash resolves this path from the host root and drops any path in the base URL.
     */
    @GET("/1/identity_check/status")
    suspend fun fetchIdentityCheckStatus(
    ): RemoteUserIdentityCheckStatusResponse
}
