package trip.bralanex.repository

import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.net.api.BralaNexInfo
import com.syleto.squirrel.common.net.api.BralaNexInfoContainer
import com.syleto.squirrelv2.bralanex.data.updateGroups
import com.syleto.squirrelv2.bralanex.data.updateBralaNexInfo
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Repository responsible for managing the state of the new trip request info.
 *
 * This repository provides a reactive stream of [BralaNexInfoContainer]
 * using a [BehaviorSubject], allowing observers to receive the latest state
 * immediately upon subscription.
 */
class BralaNexRepository {

    /**
     * Created without a seed value, so observers get nothing until the first update, and value is
     * null before then.
     */
    private val containerSubject: BehaviorSubject<BralaNexInfoContainer> = BehaviorSubject.create()

    /** Observe new trip instance groups and capacities. */
    fun observeContainer(): Observable<BralaNexInfoContainer> = containerSubject

    fun updateContainer(bralaNexInfoContainer: BralaNexInfoContainer?) {
        // A null argument becomes an empty container because RxJava 2 subjects reject null items.
        containerSubject.onNext(bralaNexInfoContainer ?: BralaNexInfoContainer())
    }

    /** Update the new selected trip instance groups and capacities. */
    fun updateRequestInfo(
        bralaNexInfo: BralaNexInfo?,
        lanriNoId: LanriNoId,
        lanriNo: LanriNo?,
        departureDate: LocalDate?
    ) {

        // Infos and groups are both derived from this one snapshot and published together, so
        // observers never see new infos paired with old groups.
        val currentContainer = containerSubject.value ?: BralaNexInfoContainer(emptyList(), emptyList())

        val updatedInfos = currentContainer.updateBralaNexInfo(bralaNexInfo, lanriNoId)

        val updatedGroups = currentContainer.updateGroups(
            bralaNexInfo = bralaNexInfo,
            lanriNoId = lanriNoId,
            lanriNo = lanriNo,
            date = departureDate
        )

        containerSubject.onNext(
            BralaNexInfoContainer(
                bralaNexInfos = updatedInfos,
                lanriNoGroups = updatedGroups
            )
        )
    }
}
