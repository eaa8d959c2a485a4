/*
 * Reads the user state once through an Rx single, awaits it and maps the commute status to a
 * schedule state: setup when nothing is set, edit with the stored trip for passenger or driver.
 */
package planning.interactor2

import rx.RxSchedulers
import com.syleto.squirrel.common.model.CommuteStatusType
import kotlinx.coroutines.rx2.await
import trip.bralanex.repository.UserStateRepository

class GetTripScheduleAction(
  private val userStateRepository: UserStateRepository
) {
  suspend operator fun invoke(): TripScheduleState {
    val userState = userStateRepository
      .getUserStateOnce()
      .compose(RxSchedulers.applySingleSchedulers())
      .await()

    return when (userState.commute.status) {
      CommuteStatusType.UNKNOWN -> throw IllegalStateException("Invalid commute status")
      CommuteStatusType.NOT_SET -> TripScheduleState.TripScheduleSetup
      CommuteStatusType.SET_AS_PASSENGER, CommuteStatusType.SET_AS_DRIVER -> {
        // Both set statuses rely on a trip being present; a null trip throws NullPointerException.
        val trip = userState.commute.trip!!

        TripScheduleState.TripScheduleEdit(trip)
      }
    }
  }
}
