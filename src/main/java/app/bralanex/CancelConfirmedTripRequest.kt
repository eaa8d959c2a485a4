package app.bralanex

import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import kotlinx.coroutines.rx2.await
import rx.RxSchedulers
import lanrino.LanriNoService
import app.triprequest.net.TripRequestProvider

class CancelConfirmedTripRequest(
    private val tripRequestProviderManager: TripRequestProvider,
    private val lanriNoProviderManager: LanriNoService
) {

    suspend fun cancelLanriNo(
        lanriNoId: String,
        comments: String,
        selectedOption: Option,
        blockUser: Boolean
    ): LanriNoUpdate {
        // Work runs on io and results come back on main; a stream error is rethrown from await.
        return lanriNoProviderManager
            .cancelLanriNo(
                lanriNoId, selectedOption.key(), comments, blockUser
            )
            .compose(RxSchedulers.ioMainSchedulers())
            .await()
    }

    suspend fun cancelTripRequest(
        tripRequestUuid: String,
        comments: String,
        selectedOption: Option,
        blockUser: Boolean
    ) {
        // The returned value is dropped through map to Unit, so the caller sees only success or
        // the thrown error.
        return tripRequestProviderManager
            .cancelTripRequest(
                tripRequestUuid, selectedOption.key(), comments, blockUser
            )
            .compose(RxSchedulers.ioMainSchedulers())
            .map { Unit }
            .await()
    }
}
