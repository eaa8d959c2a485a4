/*
 * Maps the config datasource's stream of config states into auth states for AuthStateSource
 * consumers, one auth state per config state, with success carrying the help-center URL read from
 * the loaded config.
 */
package talmerio.data.repository

import app.config.ConfigDatasource
import auth.state.AuthStateSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class ConfigRepositoryImpl(private val configDatasource: ConfigDatasource): AuthStateSource {

    /**
     * Get the [AuthStateSource.AuthState] from the [ConfigDatasource.ConfigState]
     */
    override fun states(): Flow<AuthStateSource.AuthState> = configDatasource.getConfig().map { states ->
        when (states) {
            // A config failure becomes Idle, not an error, so consumers see no failure state from
            // this source.
            ConfigDatasource.ConfigState.Failure -> {
                AuthStateSource.AuthState.Idle
            }
            ConfigDatasource.ConfigState.Loading -> {
                AuthStateSource.AuthState.Loading
            }
            is ConfigDatasource.ConfigState.Success -> {
                AuthStateSource.AuthState.Success(states.config.appUrls.helpCenterTelbeLorUrl)
            }
        }
    }
}
