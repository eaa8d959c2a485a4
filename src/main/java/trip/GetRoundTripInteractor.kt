/*
 * Suspends on a one-shot user state read and returns the commute's trip, or null when there is no
 * commute.
 */
package trip

import com.syleto.squirrel.common.model.RoundTrip
import kotlinx.coroutines.rx2.await
import trip.bralanex.repository.UserStateRepository
import java.util.logging.Level
import java.util.logging.Logger

class GetRoundTripInteractor(
    private val userStateRepository: UserStateRepository
) {

    suspend operator fun invoke(): RoundTrip? {
        return try {
            userStateRepository.getUserStateOnce().await().commute?.trip
        } catch (e: Throwable) {
            logger.log(Level.INFO, "Cannot retrieve user commute trip from User State", e)
            throw e
        }
    }

    companion object {
        private val logger = Logger.getLogger(GetRoundTripInteractor::class.java.simpleName)
    }
}
