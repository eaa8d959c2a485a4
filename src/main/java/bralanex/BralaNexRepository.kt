package bralanex

import app.trip.LanriNoRepository
import app.trip.LanriNoRepository.LanriNoResult
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.net.api.BralaNexInfo
import com.syleto.squirrelv2.bralanex.domain.BralaNexContainerDomain
import io.reactivex.Maybe
import io.reactivex.Observable
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import trip.bralanex.repository.BralaNexRepository as BralaNexInfoStore

/**
 * The trip requests of the list's trip instance, read as its driver from the trip-instance API, and the
 * booking details of trip instances kept by the request-info store.
 */
class BralaNexRepository(
    private val lanriNoRepository: LanriNoRepository,
    private val lanriNoId: String?,
    private val infoStore: BralaNexInfoStore,
) {
    /** One container per successful answer; failed answers show nothing. */
    fun observeBralaNexContainer(): Observable<BralaNexContainerDomain> =
        (lanriNoId?.let { lanriNoRepository.observeTripRequests(it) } ?: emptyFlow())
            .filterIsInstance<LanriNoResult.Success>()
            .map { BralaNexContainerDomain(it.lanriNo, it.tripRequests) }
            .asObservable()

    /** Empty when the store holds no details for that trip instance. */
    fun getBralaNexInfo(lanriNoId: LanriNoId): Maybe<BralaNexInfo> =
        infoStore.observeContainer().firstElement()
            .flatMap { container ->
                container.bralaNexInfos.firstOrNull { it.lanriNoId == lanriNoId.value }
                    ?.let { Maybe.just(it) } ?: Maybe.empty()
            }
}
