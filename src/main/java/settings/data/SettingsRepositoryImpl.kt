/*
 * Supplies reward data as a flow of MenuResult by querying the settings API through an
 * authenticated call wrapper and mapping each emitted response to the domain model.
 */
package settings.data

import app.mapper.ScreenStateMapper
import app.navigation7.SettingsApi
import app.rewards.source.RewardSource
import app.settings.MenuResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import networking.CallAuthenticatedApi
import networking.toFlow

internal class SettingsRepositoryImpl(
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val settingsApi: SettingsApi,
    private val toDomainModel: ScreenStateMapper,
) : RewardSource {

    override fun observeRewards(): Flow<MenuResult> {
        // The lambda receives headers from callAuthenticatedApi and passes their default and
        // authorization values to getSettings.
        return callAuthenticatedApi.toFlow { headers ->
            settingsApi.getSettings(
                headers = headers.defaultHeaders,
                authorization = headers.authorizationHeaderValue,
            )
        }
            .map(toDomainModel::invoke)
    }
}
