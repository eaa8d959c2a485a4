/*
 * Reads the repository's one-shot user state and returns its commute status, suspending until it
 * arrives.
 */
package user.commute

import trip.bralanex.repository.UserStateRepository
import com.syleto.squirrel.common.model.CommuteStatus
import kotlinx.coroutines.rx2.await

class GetLatestCommuteStatus(private val userStateRepository: UserStateRepository) {

    suspend operator fun invoke(): CommuteStatus {
        // Errors from the Rx source are rethrown from await.
        return userStateRepository.getUserStateOnce()
            .map { it.commute }
            .await()
    }
}
