package app.trips.state

import kotlinx.coroutines.flow.Flow
import ui.model.RewardState

/**
 * The [TripSource] provides the reward incentive data of a trip request.
 */
interface TripSource {

    /** Represents the result of loading the trip reward incentive. **/
    sealed interface TripResult {
        /**
         * A successful result carrying the [rewardIncentive] of the trip request.
         */
        data class Success(
            val rewardIncentive: RewardState
        ) : TripResult

        /**
         * The reward incentive could not be obtained.
         */
        data object Error : TripResult

        /**
         * Represents the case where the auth token is invalid.
         */
        data object InvalidAuthToken : TripResult
    }

    /**
     * A function to observe changes in the reward incentive data of the given trip request.
     */
    fun observeTrip(tripRequestId: String): Flow<TripResult>

}
