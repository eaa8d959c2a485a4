package trip.bralanex.repository

import rx.RxSchedulers
import com.syleto.squirrel.common.model.UserState
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * Repository responsible for managing the current user state.
 *
 * This repository exposes:
 * - A one-shot read of the last known [UserState]
 * - A reactive stream of user state updates
 *
 * It uses a [BehaviorSubject] to ensure observers immediately receive
 * the most recent value upon subscription.
 */
class UserStateRepository {
    /**
     * No seed value: getUserStateOnce waits for the first setUserState, then each later read takes
     * the latest state at once.
     */
    private val userStateSubject: BehaviorSubject<UserState> = BehaviorSubject.create()

    /** One-shot getter */
    fun getUserStateOnce(): Single<UserState> =
        userStateSubject.take(1).singleOrError()

    /**
     * Unlike getUserStateOnce, this applies the shared schedulers and skips consecutive equal
     * states.
     */
    fun observeUserState(): Observable<UserState> =
        userStateSubject.compose(RxSchedulers.applySchedulers()).distinctUntilChanged()

    fun setUserState(userState: UserState) {
        userStateSubject.onNext(userState)
    }
}
