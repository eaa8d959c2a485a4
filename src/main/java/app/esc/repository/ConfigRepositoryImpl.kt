/*
 * Turns the app configuration stream into a stream of privacy-policy URL states, emitting one URL
 * state for each config state received. Only a successful config carries a URL; loading and
 * failure map to URL states without one.
 */
package app.esc.repository

import app.config.ConfigDatasource
import app.config.ConfigDatasource.ConfigState
import app.verification.UrlStateSource
import app.verification.UrlStateSource.UrlState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ConfigRepositoryImpl internal constructor(
    private val configDatasource: ConfigDatasource
) : UrlStateSource {
    override fun observeUrlState(): Flow<UrlState> {
        return configDatasource.getConfig().map { config ->
            when (config) {
                is ConfigState.Failure -> UrlState.UrlIdle
                is ConfigState.Loading -> UrlState.UrlLoading
                is ConfigState.Success -> UrlState.Success(config.config.appUrls.privacyPolicyUrl)
            }
        }
    }
}
