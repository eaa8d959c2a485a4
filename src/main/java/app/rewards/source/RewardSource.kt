package app.rewards.source

import app.settings.MenuResult
import kotlinx.coroutines.flow.Flow

/**
 * The [RewardSource] provides the rewards related data as a stream of [MenuResult].
 */
interface RewardSource {

    /**
     * Observes the rewards related data.
     */
    fun observeRewards(): Flow<MenuResult>
}
