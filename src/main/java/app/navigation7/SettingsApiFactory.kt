/*
 * Builds the settings API client from an already configured Retrofit instance.
 */
package app.navigation7

import retrofit2.Retrofit

internal object SettingsApiFactory {
    fun createSettingsApi(retrofit: Retrofit): SettingsApi {
        return retrofit.create(SettingsApi::class.java)
    }
}
