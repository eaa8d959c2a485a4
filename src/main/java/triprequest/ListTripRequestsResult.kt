/*
 * Holds the summary groups, status and optional payment information of one trip request lookup;
 * isEmpty is true only when there are no groups.
 */
package triprequest

import com.syleto.squirrel.common.model.PaymentInformation
import com.syleto.squirrel.json.triprequest.TripSummaryGroup

data class ListTripRequestsResult(
    val tripSummaryGroup: List<TripSummaryGroup>,
    val status: ResultStatus,
    val paymentInformation: PaymentInformation?
) {

    val isEmpty: Boolean
        get() = tripSummaryGroup.isEmpty()

    sealed class ResultStatus {
        object Ok : ResultStatus()
        object AlreadyAccepted : ResultStatus()
        object TimedOut : ResultStatus()
        object Unknown : ResultStatus()
    }
}
