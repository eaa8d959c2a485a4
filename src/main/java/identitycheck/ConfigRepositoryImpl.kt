package identitycheck

import app.config.ConfigDatasource
import app.config.ConfigDatasource.ConfigState
import app.identity3.UrlStateSource
import app.identity3.UrlStateSource.UrlState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class ConfigRepositoryImpl(
    private val configDatasource: ConfigDatasource,
) : UrlStateSource {
    /**
     * Emits one UrlState per config state. Only Success yields a URL; Failure emits Loading, so no
     * error state is ever emitted.
     */
    override fun observeUrl(): Flow<UrlState> =
        configDatasource.getConfig().map { state ->
            when (state) {
                is ConfigState.Loading -> UrlState.Idle
                is ConfigState.Failure,
                -> UrlState.Loading
                is ConfigState.Success -> UrlState.Success(state.config.appUrls.privacyPolicyUrl)
            }
        }
}
