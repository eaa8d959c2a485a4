/*
 * Turns each emitted user id into the add call-to-action the schedule should show, splitting users
 * into two fixed groups by their id. The mapping runs on the injected dispatcher, and a collector
 * receives a new state each time the id source emits.
 */
package planning.interactor

import app.carpool3.UserIdSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetScheduleAddCtaInteractor(
    private val authenticatedUserRepository: UserIdSource,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    fun observeAddCta(): Flow<ScheduleAddCtaState> {
        return authenticatedUserRepository.observeUserId()
            .map { userId ->
                val testQualifier = userId.checkWithinThreshold(percentageThreshold = 0.5)
                if (testQualifier) {
                    ScheduleAddCtaState.SearchCarpoolers
                } else {
                    ScheduleAddCtaState.PublishTrip
                }
            }
            .flowOn(defaultDispatcher)
    }

    // Buckets the user by the last two hex digits of the id (0..255).
    private fun String.checkWithinThreshold(percentageThreshold: Double): Boolean {
        // With a threshold of 0.5 the cut is 128: suffix "80" (128) gives false and PublishTrip,
        // while "81" (129) gives true and SearchCarpoolers. A suffix that is not hex makes toLong
        // throw, which fails the flow.
        return takeLast(2)
            .toLong(16) > 256 * percentageThreshold
    }

    companion object

    sealed interface ScheduleAddCtaState {
        data object PublishTrip : ScheduleAddCtaState

        data object SearchCarpoolers : ScheduleAddCtaState
    }
}
