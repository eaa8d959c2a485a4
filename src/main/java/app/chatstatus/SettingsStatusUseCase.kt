package app.chatstatus

import deeplink.BadgeLabelSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Use case responsible for monitoring the badge label signal for calculating the unified [Result]
 * in the **Settings** screen.
 */
class SettingsStatusUseCase(
    private val repository: BadgeLabelSource,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    /**
     * Returns an observable flow of the successfully loaded badge labels mapped to [Result].
     *
     * @return an observable flow of [Result]
     */
    fun observeStatus(): Flow<Result> {
        // Only Success states reach the mapping; other states emit nothing, so collectors keep the
        // last badge until a new one loads. flowOn moves the upstream work onto defaultDispatcher
        // without changing the collector's context.
        return repository
            .observeBadgeLabel()
            .filterIsInstance<BadgeLabelSource.BadgeLabelState.Success>()
            .map { Result(it.badgeLabel) }
            .flowOn(defaultDispatcher)
    }

    /**
     * Represents the result of the status calculation for the **Settings** screen.
     *
     * @property badge represents the badge value, or null if no count is indicated
     */
    data class Result(val badge: Int?)
}
