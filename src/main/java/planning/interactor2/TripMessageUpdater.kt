package planning.interactor2

import com.syleto.squirrel.common.pushnotification.SquirrelPushManager
import com.syleto.squirrel.common.pushnotification.model.TripMessage
import com.syleto.squirrel.common.viewmodel.DataUpdate
import io.reactivex.Observable
import lanrino.LanriNoService

class TripMessageUpdater(
    private val pushManager: SquirrelPushManager,
    private val lanriNoProviderManager: LanriNoService,
) {
    /**
     * Updates whose updatedObject is null or not a TripMessage are dropped here.
     */
    private fun isTripMessage(dataUpdate: DataUpdate) = dataUpdate.updatedObject is TripMessage

    /**
     * Runs only after isTripMessage, so the cast holds. toObservable lets flatMap merge each
     * refresh; a failed refresh is dropped, so later pushes still refresh.
     */
    private fun refreshLanriNo(dataUpdate: DataUpdate) =
        (dataUpdate.updatedObject as TripMessage?)?.let {
            lanriNoProviderManager
                .updateLanriNo(it.lanriNoId)
                .toObservable()
                .onErrorResumeNext(Observable.empty())
        }

    fun start() {
        // The returned subscription is never kept or disposed, so refreshes run for the whole life
        // of the push stream.
        pushManager.registerForNotificationResultUpdates()
            .filter(::isTripMessage)
            .flatMap(::refreshLanriNo)
            .subscribe()
    }
}
