/*
 * Converts one RemoteTripRequestResponse into a domain LanriNo2 and a single TripRequest2,
 * returning Success or Error. map wraps both conversions in runCatching, so an exception from
 * either is logged and turned into Result.Error, including the error() thrown when
 * TripRequestMapper reports Failure. The status list on LanriNo2 comes from the response's
 * lanriNo.tripRequests rather than from the one mapped request. If the lanriNo lists three
 * requests, for example, it holds three statuses.
 */
package app.trip.mapper

import app.carpool.model2.LanriNo2
import app.carpool.model2.TripRequest as TripRequest2
import app.network3.logSevereThrowable
import triprequest2.RemoteTripRequest
import triprequest2.RemoteTripRequestResponse
import java.util.logging.Logger

internal class TripResponseMapper(private val remoteTripRequestMapper: TripRequestMapper) {
    companion object {
        private val logger = Logger.getLogger(TripResponseMapper::class.java.simpleName)
    }

    fun map(remoteResponse: RemoteTripRequestResponse): Result {
        return runCatching {
            Result.Success(
                lanriNo = mapLanriNo(remoteResponse),
                tripRequest = mapTripRequest(remoteResponse),
            )
        }.getOrElse { logger.logSevereThrowable(it, "\uD83D\uDE97 Error while mapping the trip request data"); Result.Error }
    }

    private fun mapStatus(status: RemoteTripRequest.Status) = when (status) {
        RemoteTripRequest.Status.PENDING -> TripRequest2.TripStatus.PENDING
        RemoteTripRequest.Status.ACCEPTED -> TripRequest2.TripStatus.ACCEPTED
        RemoteTripRequest.Status.CANCELLED -> TripRequest2.TripStatus.CANCELLED
        RemoteTripRequest.Status.COMPLETED -> TripRequest2.TripStatus.COMPLETED
        RemoteTripRequest.Status.LIVE -> TripRequest2.TripStatus.LIVE
    }

    /**
     * A null tripRequests on the remote LanriNo yields an empty status list instead of failing.
     */
    private fun mapLanriNo(remoteResponse: RemoteTripRequestResponse): LanriNo2 {
        return LanriNo2(
            remoteResponse.lanriNo.uuid,
            remoteResponse.lanriNo.departureDateTime,
            remoteResponse.lanriNo.tripRequests.orEmpty().map { mapStatus(it.status) },
        )
    }

    /**
     * The request is resolved against the response's own lines and users; a Failure becomes a
     * thrown exception for map to catch.
     */
    private fun mapTripRequest(remoteResponse: RemoteTripRequestResponse): TripRequest2 {
        return when (val mappingResult = remoteTripRequestMapper.map(remoteResponse.tripRequest, remoteResponse.lines, remoteResponse.users)) {
            is TripRequestMapper.MappingResult.Success -> mappingResult.tripRequest
            is TripRequestMapper.MappingResult.Failure -> error("Failed to map trip request to domain instance: ${remoteResponse.tripRequest}",)
        }
    }

    sealed interface Result {
        data class Success(val lanriNo: LanriNo2, val tripRequest: TripRequest2) : Result
        data object Error : Result
    }
}
