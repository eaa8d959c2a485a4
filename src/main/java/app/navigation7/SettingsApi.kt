/*
 * Retrofit interface that fetches the settings with caller-supplied headers plus an Authorization
 * header.
 */
package app.navigation7

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap

internal interface SettingsApi {
    @GET("/1/settings")
    suspend fun getSettings(
        @HeaderMap headers: Map<String, String>,
        @Header("Authorization") authorization: String,
    ): RemoteSettingsResponse
}
