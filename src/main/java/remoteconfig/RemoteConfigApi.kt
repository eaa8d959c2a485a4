package remoteconfig

import retrofit2.http.GET

/**
 * The global configuration endpoint.
 */
interface RemoteConfigApi {
    @GET("/1/config")
    suspend fun fetchConfig(): RemoteConfigResponse
}
