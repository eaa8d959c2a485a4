package trip.bralanex.repository

import rx.RxSchedulers
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

/**
 * Repository responsible for managing and propagating updates related to
 * [LanriNoUpdate] events across the application.
 *
 * This repository provides a reactive stream of updates using a [PublishSubject],
 * allowing multiple observers to subscribe and react to incoming trip instance updates.
 * Each published update is also forwarded to the new trip request info repository.
 *
 */
class LanriNoUpdateRepository(
    private val bralaNexInfoRepository: BralaNexRepository
) {

    /**
     * No replay: collectors only get updates published after they start collecting.
     */
    private val updateSubject: PublishSubject<LanriNoUpdate> = PublishSubject.create()

    val updates: Flow<LanriNoUpdate> = updateSubject
        .compose(RxSchedulers.applySchedulers())
        .asFlow()

    fun publishUpdate(update: LanriNoUpdate) {
        // Emits to collectors first, then folds the same update into the request info. The
        // departure date is null when the update has no instance.
        updateSubject.onNext(update)
        bralaNexInfoRepository.updateRequestInfo(
            update.bralaNexInfo, update.lanriNoId, update.instance,
            update.instance?.departureDateTime?.toLocalDate()
        )
    }
}
