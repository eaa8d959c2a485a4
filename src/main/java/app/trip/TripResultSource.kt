package app.trip

import reward.RewardIncentiveData
import app.carpool.model2.LanriNo2
import app.carpool.model2.TripRequest
import app.carpool.model2.TripRequestRoute
import kotlinx.coroutines.flow.Flow

interface TripResultSource {
  /**
   * Each result type keeps InvalidAuthToken apart from Error, so callers can handle a rejected
   * token differently from other failures.
   */
  sealed interface TripRequestResult {
    /**
     * A success always carries both the trip instance and its request.
     */
    data class Success(val lanriNo: LanriNo2, val tripRequest: TripRequest) :
      TripRequestResult

    data object InvalidAuthToken : TripRequestResult
    data object Error : TripRequestResult
  }

  sealed interface RewardResult {
    /**
     * Both fields are nullable, so a success may carry neither a hint nor a reward.
     */
    data class Success(val hint: String?, val reward: RewardIncentiveData?) : RewardResult
    data object InvalidAuthToken : RewardResult
    data object Error : RewardResult
  }

  sealed interface RouteResult {
    data class Success(val route: TripRequestRoute) : RouteResult
    data object InvalidAuthToken : RouteResult
    data object Error : RouteResult
  }

  /** Observe trip request updates for the given trip request ID */
  fun observeTripRequest(tripRequestId: String): Flow<TripRequestResult>

  /** Observe reward updates for the given trip request ID */
  fun observeReward(tripRequestId: String): Flow<RewardResult>

  /** Observe route updates for the given trip request ID */
  fun observeRoute(tripRequestId: String): Flow<RouteResult>
}
