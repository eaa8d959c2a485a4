/*
 * Exposes the privacy policy link as a LinkSource by observing the config stream, turning each
 * config state into a link state and running that mapping on the injected dispatcher.
 */
package app.permission

import app.config.ConfigDatasource
import app.link.LinkSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

internal class ConfigRepositoryImpl(
    private val configDatasource: ConfigDatasource,
    private val defaultDispatcher: CoroutineDispatcher
) : LinkSource {

    override fun observeLinkState(): Flow<LinkSource.LinkState> {
        return configDatasource
            .getConfig()
            .mapNotNull {
                // Loading maps to null, which mapNotNull drops, so collectors only see ErrorState
                // or the privacy policy URL string.
                when (it) {
                    is ConfigDatasource.ConfigState.Loading -> null
                    is ConfigDatasource.ConfigState.Failure -> LinkSource.LinkState.ErrorState
                    is ConfigDatasource.ConfigState.Success -> LinkSource.LinkState.SuccessState(it.config.appUrls.privacyPolicyUrl.toString())
                }
            }
            .flowOn(defaultDispatcher)
    }
}
