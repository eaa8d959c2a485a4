package bralanex

import app.carpool.model2.TripRequest.TripStatus
import app.trip.LanriNoRepository
import app.trip.LanriNoRepository.LanriNoResult
import app.triprequest.net.TripRequestProvider
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.net.api.BralaNexInfo
import com.syleto.squirrel.common.viewmodel.DataUpdate
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrelv2.bralanex.domain.BralaNexContainerDomain
import io.reactivex.Maybe
import io.reactivex.Observable
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.await
import logging.Logger
import trip.bralanex.repository.LanriNoUpdateRepository
import trip.bralanex.repository.BralaNexRepository as BralaNexInfoStore

/**
 * The trip requests of the list's trip instance, read as its driver from the trip-instance API, and the
 * booking details of trip instances kept by the request-info store, which the trip-instance updates fill.
 */
class BralaNexRepository(
    private val lanriNoRepository: LanriNoRepository,
    private val lanriNoId: String?,
    private val infoStore: BralaNexInfoStore,
    private val lanriNoUpdates: LanriNoUpdateRepository,
    private val tripRequestProvider: TripRequestProvider,
) {
    /**
     * One container per successful answer; failed answers show nothing. The requests are read again when an update
     * of the instance carries no request info (its new request was answered); each answer publishes the instance's
     * first pending request as its request info, whose instance carries every pending request read.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeBralaNexContainer(): Observable<BralaNexContainerDomain> =
        (lanriNoId?.let { id ->
            merge(flowOf(Unit), lanriNoUpdates.updates.filter { it.lanriNoId.value == id && it.bralaNexInfo == null }.map { })
                .flatMapLatest { lanriNoRepository.observeTripRequests(id) }
        } ?: emptyFlow())
            .filterIsInstance<LanriNoResult.Success>()
            .onEach { publishNewRequest(it) }
            .map { BralaNexContainerDomain(it.lanriNo, it.tripRequests) }
            .asObservable()

    /** Empty when the store holds no details for that trip instance. */
    fun getBralaNexInfo(lanriNoId: LanriNoId): Maybe<BralaNexInfo> =
        infoStore.observeContainer().firstElement()
            .flatMap { container ->
                container.bralaNexInfos.firstOrNull { it.lanriNoId == lanriNoId.value }
                    ?.let { Maybe.just(it) } ?: Maybe.empty()
            }

    /**
     * Reads each pending request with its members, line and instance; the first is the request info, and its instance's
     * requests are the ones read, so each row of the list finds its own. A failed read leaves the store as it is.
     */
    private suspend fun publishNewRequest(result: LanriNoResult.Success) {
        val pending = result.tripRequests.filter { it.status == TripStatus.PENDING }.ifEmpty { return }
        try {
            val requests = pending.map { tripRequestProvider.getTripRequest(it.id).await() }.map { reply ->
                reply.request.withPassengerDriverAndLineAndLanriNo(
                    passenger = reply.users.first { it.uuid == reply.request.passengerUuid },
                    driver = reply.users.first { it.uuid == reply.request.driverUuid },
                    line = reply.lines.first { it.uuid == reply.request.lineUuid },
                    lanriNo = reply.instance,
                    messageId = reply.request.messageId,
                )
            }
            val instance = requests.first().lanriNo!!
            val read = instance.withRequests(instance.requests.map { request -> requests.firstOrNull { it.uuid == request.uuid } ?: request })
            val info = BralaNexInfo(instance.id, instance.confirmedRequests.size, null, requests.first().copy(lanriNo = read), null)
            lanriNoUpdates.publishUpdate(LanriNoUpdate(DataUpdate.Status.OK, instance, null, info))
        } catch (e: Exception) {
            Logger.error(e, "Error while reading the new trip request")
        }
    }
}
