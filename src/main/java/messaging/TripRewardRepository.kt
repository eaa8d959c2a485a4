/*
 * Declares a flow-based reward hint lookup per trip request, where a success may still carry a
 * null hint or reward.
 */
package messaging

import kotlinx.coroutines.flow.Flow
import reward.RewardIncentiveData

interface TripRewardRepository {
  fun getTripRewardHint(tripRequestId: String): Flow<TripRewardResult>

  sealed interface TripRewardResult {
    data class Success(val hint: String?, val reward: RewardIncentiveData?) : TripRewardResult
    data object InvalidAuthToken : TripRewardResult
    data object Error : TripRewardResult
  }
}
