/*
 * Cancels either a confirmed trip instance or a pending trip request, turning use-case and RxJava
 * results into suspending calls. cancelLanriNo delegates to CancelCarpoolUseCase and maps only a
 * Success result to an OK LanriNoUpdate. cancelTripRequest forwards the reason, comments and block
 * flag to TripRequestProvider and discards the response.
 */
package app.bralanex

import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import kotlinx.coroutines.rx2.await
import rx.RxSchedulers
import app.triprequest.net.TripRequestProvider
import calnevan.usecase.CancelCarpoolUseCase
import calnevan.usecase.CancelCarpoolUseCase.CancelCarpoolResult
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.viewmodel.DataUpdate

class CancelConfirmedTripRequest(
    private val tripRequestProviderManager: TripRequestProvider,
    private val lanriNoProviderManager: CancelCarpoolUseCase
) {

    suspend fun cancelLanriNo(
        lanriNoId: String,
        comments: String,
        selectedOption: Option,
        blockUser: Boolean
    ): LanriNoUpdate {
        // The trip-instance cancellation sends no reason (the dialog asks no comment and offers no blocking for a
        // trip instance); a failed cancellation is thrown, so the dialog reports no update.
        return when (val result = lanriNoProviderManager(lanriNoId)) {
            is CancelCarpoolResult.Success -> LanriNoUpdate(DataUpdate.Status.OK, LanriNoId(lanriNoId))
            else -> throw IllegalStateException("Trip instance $lanriNoId not cancelled: $result")
        }
    }

    /**
     * Returns only when the provider call succeeds; await rethrows the provider's error to the
     * caller.
     */
    suspend fun cancelTripRequest(
        tripRequestUuid: String,
        comments: String,
        selectedOption: Option,
        blockUser: Boolean
    ) {
        // The option's key is sent as the reason code, ahead of the comments and blockUser in the
        // provider's argument order.
        return tripRequestProviderManager
            .cancelTripRequest(
                tripRequestUuid, selectedOption.key(), comments, blockUser
            )
            .compose(RxSchedulers.ioMainSchedulers())
            .map { Unit }
            .await()
    }
}
