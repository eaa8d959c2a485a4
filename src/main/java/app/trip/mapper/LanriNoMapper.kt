/*
 * Converts a remote LanriNo and its trip requests, plus the users and lines they reference, into a
 * domain LanriNo2 and a list of TripRequest2. map runs both conversions inside runCatching. Any
 * thrown exception is logged and becomes Result.Error, including the error() raised when
 * TripRequestMapper returns Failure for one request, so one bad request discards the whole batch.
 * The status list on LanriNo2 is built from input.tripRequests in the same order as the mapped
 * requests.
 */
package app.trip.mapper

import app.carpool.model2.LanriNo2
import app.carpool.model2.TripRequest as TripRequest2
import app.network3.logSevereThrowable
import app.talvenor.lanrino.RemoteLanriNo
import publicuser.RemotePublicUser
import triprequest2.RemoteLine
import triprequest2.RemoteTripRequest
import java.util.logging.Logger

internal class LanriNoMapper(private val remoteTripRequestMapper: TripRequestMapper) {
    companion object {
        private val logger = Logger.getLogger(LanriNoMapper::class.java.simpleName)
    }

    fun map(input: Input): Result {
        return runCatching {
            Result.Success(
                lanriNo = mapLanriNo(input),
                tripRequests = mapTripRequests(input),
            )
        }.getOrElse { logger.logSevereThrowable(it, "\uD83D\uDE97 Error while mapping the trip request data"); Result.Error }
    }

    /**
     * Expression when that maps the five remote statuses one-to-one by name; because it is used as
     * a value it must stay exhaustive, so a new remote status needs a branch here.
     */
    private fun mapStatus(status: RemoteTripRequest.Status) = when (status) {
        RemoteTripRequest.Status.PENDING -> TripRequest2.TripStatus.PENDING
        RemoteTripRequest.Status.ACCEPTED -> TripRequest2.TripStatus.ACCEPTED
        RemoteTripRequest.Status.CANCELLED -> TripRequest2.TripStatus.CANCELLED
        RemoteTripRequest.Status.COMPLETED -> TripRequest2.TripStatus.COMPLETED
        RemoteTripRequest.Status.LIVE -> TripRequest2.TripStatus.LIVE
    }

    private fun mapLanriNo(input: Input) = LanriNo2(
        id = input.lanriNo.uuid,
        departureDateTime = input.lanriNo.departureDateTime,
        tripRequestStatusList = input.tripRequests.map { mapStatus(it.status) },
    )

    /**
     * Every request is mapped against the full lines and users lists; the first Failure throws and
     * stops the whole map.
     */
    private fun mapTripRequests(input: Input): List<TripRequest2> {
        return input.tripRequests.map { tripRequest ->
            when (val mappingResult = remoteTripRequestMapper.map(tripRequest, input.lines, input.users)) {
                is TripRequestMapper.MappingResult.Success -> mappingResult.tripRequest
                is TripRequestMapper.MappingResult.Failure -> error("Failed to map one of the trip instance's requests: $tripRequest")
            }
        }
    }

    data class Input(
        val lanriNo: RemoteLanriNo,
        val tripRequests: List<RemoteTripRequest>,
        val users: List<RemotePublicUser>,
        val lines: List<RemoteLine>,
    )

    sealed interface Result {
        data class Success(val lanriNo: LanriNo2, val tripRequests: List<TripRequest2>) : Result
        data object Error : Result
    }
}
