/*
 * Returns the first live request of the first instance flagged with live requests. It reads only
 * the first instance list emitted and delivers the result as a Single on the schedulers from
 * RxSchedulers.
 */
package home.action

import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import io.reactivex.Single
import rx.RxSchedulers
import trip.bralanex.repository.LanriNoGroupRepository

class GetLiveRequest(
    private val tripInstancesRepository: LanriNoGroupRepository,
) {
    operator fun invoke(): Single<TripRequest> =
        tripInstancesRepository.tripInstancesStream()
            .map(::findLiveInstance)
            .map(::firstLiveRequest)
            .take(1)
            .firstOrError()
            .compose(RxSchedulers.applySingleSchedulers())

    /**
     * first throws NoSuchElementException when no instance has live requests; thrown inside map,
     * it becomes the Single's error.
     */
    private fun findLiveInstance(tripInstances: List<LanriNo>): LanriNo =
        tripInstances.first { it.hasLiveRequests }

    private fun firstLiveRequest(instance: LanriNo): TripRequest =
        instance.getLiveRequests.first()
}
