package trip.bralanex.repository

import rx.RxSchedulers
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.LanriNoGroup
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

/**
 * Repository responsible for managing the state of trip instance groups.
 *
 * This repository provides reactive streams of:
 * - The list of [LanriNoGroup]
 * - A derived stream of all [LanriNo] flattened from those groups
 */
class LanriNoGroupRepository {

    private val groupsSubject = BehaviorSubject.create<List<LanriNoGroup>>()

    /**
     * Null tripInstances count as empty, so groups holding 2 and null instances give one list of
     * 2. Equal consecutive lists are dropped.
     */
    private val tripInstancesSubject: Observable<List<LanriNo>> =
        groupsSubject.map { groups ->
            groups.flatMap { it.tripInstances.orEmpty() }
        }.distinctUntilChanged()

    /** Observe new trip instance groups and capacities. */
    fun observeGroups(): Observable<List<LanriNoGroup>> =
        groupsSubject
            .compose(RxSchedulers.applySchedulers())
            .distinctUntilChanged()

    /** Observe new trip instances and capacities. */
    fun observeTripInstances(): Flow<List<LanriNo>> =
        tripInstancesSubject
            .compose(RxSchedulers.applySchedulers())
            .asFlow()

    /**
     * The same derived stream as observeTripInstances, exposed as an Rx Observable instead of a
     * Flow.
     */
    fun tripInstancesStream(): Observable<List<LanriNo>> =
        tripInstancesSubject.compose(RxSchedulers.applySchedulers())

    /**
     * Replaces the whole list. New subscribers receive the latest list immediately.
     */
    fun setGroups(groups: List<LanriNoGroup>) {
        groupsSubject.onNext(groups)
    }
}
