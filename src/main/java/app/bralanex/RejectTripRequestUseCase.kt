package app.bralanex

import com.syleto.squirrel.common.model.Option
import kotlinx.coroutines.rx2.await
import rx.RxSchedulers
import app.triprequest.net.TripRequestProvider

class RejectTripRequestUseCase(private val tripRequestProviderManager: TripRequestProvider) {

    suspend fun rejectTripRequest(
        tripRequestUuid: String,
        comments: String,
        selectedOption: Option,
        blockUser: Boolean
    ) {
        // This pre-rejects a pending request rather than cancels; the result is dropped via map to
        // Unit, and errors come out of await.
        return tripRequestProviderManager
            .preRejectTripRequest(
                tripRequestUuid,
                selectedOption.key(),
                comments,
                blockUser
            )
            .compose(RxSchedulers.ioMainSchedulers())
            .map { Unit }
            .await()
    }
}
