package planning.interactor2

import app.network3.GeoPoint
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrelv2.domain.oneshot.OneShotRequestStatusEntity
import com.syleto.squirrelv2.provider.net.oneshot.data.CreationRequestStatus
import kotlinx.coroutines.rx2.await
import logging.Logger2
import oneshot.OneShotManager
import usecase.GetTripInstance
import java.time.OffsetDateTime
import java.util.Date

class ProcessOneShotSearchInteractor(
    private val oneShotManager: OneShotManager,
    private val getLanriNo: GetTripInstance
) {

    /**
     * Outcome of a one-shot search. None means no trip instance came back for the request.
     */
    sealed interface ProcessOneShotSearchResult {
        data object None : ProcessOneShotSearchResult

        data class OneShot(
            val lanriNo: LanriNo,
            val isDriving: IsDriving
        ) : ProcessOneShotSearchResult

        data class TripRequestList(
            val lanriNo: LanriNo
        ) : ProcessOneShotSearchResult

        data class TripRequestDetails(
            val tripRequest: TripRequest
        ) : ProcessOneShotSearchResult
    }

    private fun GeoPoint.toLatLng() = LatLng(latitude, longitude)

    /**
     * Converts through epoch milliseconds, so any precision finer than a millisecond is dropped.
     */
    private fun OffsetDateTime.toLocalDateTime() = LocalDateTime.create(Date(toInstant().toEpochMilli()))

    /**
     * This when has no else branch, so a new CreationRequestStatus value will not compile until it
     * gets a branch here.
     */
    private fun mapStatusToResult(
        oneShotRequestStatus: OneShotRequestStatusEntity,
        lanriNo: LanriNo
    ) = when (oneShotRequestStatus.status) {
        CreationRequestStatus.NO_ACTIVE_REQUESTS -> {
            ProcessOneShotSearchResult.OneShot(
                lanriNo = lanriNo,
                isDriving = lanriNo.isDriving
            )
        }

        CreationRequestStatus.HAS_PENDING_REQUESTS -> {
            ProcessOneShotSearchResult.TripRequestList(lanriNo = lanriNo)
        }

        CreationRequestStatus.HAS_BOOKED_REQUEST -> {
            // Yields null both when tripRequests is null and when no request matches the booked
            // id.
            val bookedTripRequest = lanriNo.tripRequests?.firstOrNull { tripRequest ->
                tripRequest.uuid == oneShotRequestStatus.bookedTripRequestId
            }
            // Falls back to the request list when the booked request is not part of the instance
            bookedTripRequest?.let { tripRequestDetails ->
                ProcessOneShotSearchResult.TripRequestDetails(
                    tripRequest = tripRequestDetails
                )
            } ?: ProcessOneShotSearchResult.TripRequestList(
                lanriNo = lanriNo
            )
        }
    }

    suspend fun search(
        departureLocation: GeoPoint,
        arrivalLocation: GeoPoint,
        departureDateTime: OffsetDateTime?
    ): ProcessOneShotSearchResult {
        Logger2.log(
            "📅 Processing one-shot search with departure location=%s ; arrival location=%s ; departure date/time=%s",
            departureLocation,
            arrivalLocation,
            departureDateTime
        )
        // Must run first because the trip instance id to fetch comes from this status.
        val oneShotRequestStatus = oneShotManager.requestOneShot(
            departureLocation = departureLocation.toLatLng(),
            arrivalLocation = arrivalLocation.toLatLng(),
            departureDateTime = departureDateTime?.toLocalDateTime()
        ).await()

        // Unlike the status, this instance may be absent, which is handled below.
        val lanriNo = getLanriNo.fetch(
            lanriNoId = oneShotRequestStatus.lanriNoId.value
        ).await().instance

        // A missing instance gives None, whatever status the request reported.
        return lanriNo?.let { lanriNoNotNull ->
            mapStatusToResult(
                oneShotRequestStatus = oneShotRequestStatus,
                lanriNo = lanriNoNotNull
            )
        } ?: ProcessOneShotSearchResult.None
    }
}
