/*
 * Holds the latest carpooler list in memory. save pushes it into a BehaviorSubject, which readers
 * can query once or observe as a flow.
 */
package com.syleto.squirrelv2.mycarpooler.data

import rx.RxSchedulers
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpooler
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

class MyCarpoolersRepository {

    private val myCarpoolersSubject = BehaviorSubject.create<List<MyCarpooler>>()

    /**
     * Suspends until a list has been saved, then returns the most recent one.
     */
    suspend fun myCarpoolers() = myCarpoolersSubject
        .take(1)
        .singleOrError()
        .compose(RxSchedulers.applySingleSchedulers())
        .await()

    /**
     * Skips any list that equals the one emitted just before it.
     */
    fun myCarpoolersFlow() = myCarpoolersSubject
        .compose(RxSchedulers.applyObservableSchedulers())
        .distinctUntilChanged()
        .asFlow()

    fun save(myCarpoolers: List<MyCarpooler>) {
        myCarpoolersSubject.onNext(myCarpoolers)
    }
}
