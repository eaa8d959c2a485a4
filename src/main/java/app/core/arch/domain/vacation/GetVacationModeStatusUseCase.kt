/*
 * Bridges the Rx user state lookup to a coroutine Flow of just its vacation mode status.
 */
package app.core.arch.domain.vacation

import app.user.UserProviderManager
import com.syleto.squirrel.common.model.VacationModeStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx2.asFlow

/** The signed-in user's vacation mode, read from the user's state. */
class GetVacationModeStatusUseCase(private val userProviderManager: UserProviderManager) {
    /**
     * Each collect subscribes anew. A user state whose vacationModeStatus is null yields no value.
     */
    operator fun invoke(): Flow<VacationModeStatus> =
        userProviderManager.getUserStateOnce().toObservable().asFlow().mapNotNull { it.vacationModeStatus }
}
