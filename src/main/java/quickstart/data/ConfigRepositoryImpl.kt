/*
 * Exposes the allowed phone-number region codes by watching the global configuration datasource
 * and translating each config state into a phone-region state. Loading becomes Progress, a failure
 * becomes Error, and a loaded config yields its list of region codes.
 */
package quickstart.data

import app.config.ConfigDatasource
import app.config.ConfigDatasource.ConfigState
import app.network3.logConfig
import carpool.flow.PhoneRegionProvider
import carpool.flow.PhoneRegionProvider.PhoneRegionState
import carpool.flow.PhoneRegionProvider.PhoneRegionState.Error
import carpool.flow.PhoneRegionProvider.PhoneRegionState.Progress
import carpool.flow.PhoneRegionProvider.PhoneRegionState.Success
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class ConfigRepositoryImpl(
    private val configDatasource: ConfigDatasource,
    private val defaultDispatcher: CoroutineDispatcher
) : PhoneRegionProvider {

    companion object {
        private val logger = Logger.getLogger(ConfigRepositoryImpl::class.java.simpleName)
    }

    /**
     * The log line is written each time collection starts, before any state arrives. flowOn moves
     * the datasource, the start log and the mapping onto defaultDispatcher, while collectors keep
     * their own context.
     */
    override fun fetchPhoneRegionCodes(): Flow<PhoneRegionState> = configDatasource.getConfig()
        .onStart { logger.logConfig("🏎️ Fetching global configuration from datasource (potentially cached)") }
        .map { configState: ConfigState ->
            when (configState) {
                is ConfigState.Loading -> Progress
                is ConfigState.Failure -> Error
                is ConfigState.Success -> Success(configState.config.allowedPhoneNumberRegionCodes)
            }
        }
        .flowOn(defaultDispatcher)
}
