/*
 * Rejects a trip request through TripRequestProvider and returns the resulting LanriNoUpdate.
 */
package app.bralanex

import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.common.viewmodel.MissedUser
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import kotlinx.coroutines.rx2.await
import rx.RxSchedulers
import app.triprequest.net.TripRequestProvider

class RejectBralaNex(private val tripRequestProviderManager: TripRequestProvider) {
    suspend operator fun invoke(
        tripRequestUuid: String,
        potentialMissedUser: MissedUser?,
        selectedOption: Option,
        blockUser: Boolean
    ): LanriNoUpdate {
        // potentialMissedUser is never sent to the provider; it is only copied into the update
        // built from the response's status, lanriNo and bralaNexInfo, so the caller gets it back
        // with the result.
        return tripRequestProviderManager
            .rejectTripRequest(
                tripRequestUuid,
                selectedOption.key(),
                "",
                blockUser
            )
            .map { LanriNoUpdate(it.status, it.lanriNo, potentialMissedUser, it.bralaNexInfo) }
            .compose(RxSchedulers.ioMainSchedulers())
            .await()
    }
}
