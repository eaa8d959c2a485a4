/*
 * Converts a trip request list response into a ListTripRequestsResult. Each group becomes a
 * summary group for the given driving side, and the response status becomes a result status.
 * Payment information is passed through unchanged.
 */
package triprequest

import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.feature.triprequest.model.toTripSummaryGroup
import com.syleto.squirrel.json.triprequest.TripRequestListResponse
import com.syleto.squirrel.json.triprequest.TripRequestStatus

object TripRequestResultMapper {

    fun fromResponse(response: TripRequestListResponse, isDriving: IsDriving): ListTripRequestsResult {
        return response.mapResponse(isDriving)
    }

    private fun TripRequestListResponse.mapResponse(isDriving: IsDriving): ListTripRequestsResult {
        val summary = refactoredGroups.map {
            it.toTripSummaryGroup(isDriving)
        }

        // WAITING_CONFIRMATION has no status of its own, so it reports Unknown, as UNKNOWN does.
        // This when has no else branch, so it compiles only while it covers every
        // TripRequestStatus value.
        val status = when (statusOrUnknown) {
            TripRequestStatus.OK -> ListTripRequestsResult.ResultStatus.Ok
            TripRequestStatus.ALREADY_ACCEPTED -> ListTripRequestsResult.ResultStatus.AlreadyAccepted
            TripRequestStatus.TIMED_OUT -> ListTripRequestsResult.ResultStatus.TimedOut
            TripRequestStatus.UNKNOWN -> ListTripRequestsResult.ResultStatus.Unknown
            TripRequestStatus.WAITING_CONFIRMATION -> ListTripRequestsResult.ResultStatus.Unknown
        }

        return ListTripRequestsResult(
            tripSummaryGroup = summary,
            status = status,
            paymentInformation = paymentInformation
        )
    }
}
