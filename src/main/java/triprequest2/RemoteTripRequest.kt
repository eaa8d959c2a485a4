/*
 * Holds a trip request as read from or written to a remote API with kotlinx.serialization.
 * Snake_case keys map onto Kotlin properties through @SerialName, the four timestamps pass through
 * OffsetDateTimeSerializer, and nested enums limit the state-like fields to fixed values.
 */
package triprequest2

import api.talvenor.common.RemotePaymentDetails
import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Some property names differ from their keys, so lineId reads "line_uuid" and status reads
 * "state". Only completedStatus, receiverStatus and cancelledReason have defaults, so they alone
 * may be missing from the input and then become null.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.triprequest.RemoteTripRequest")
data class RemoteTripRequest(
    @SerialName("uuid")
    val uuid: String,
    @SerialName("driver_uuid")
    val driverUuid: String,
    @SerialName("passenger_uuid")
    val passengerUuid: String,
    @SerialName("line_uuid")
    val lineId: String,
    @SerialName("message_id")
    val messageId: String?,
    @SerialName("state")
    val status: Status,
    @SerialName("completed_status")
    val completedStatus: CompletedStatus2? = null,
    @SerialName("receiver_status")
    val receiverStatus: ReceiverStatus2? = null,
    @SerialName("cancelled_reason")
    val cancelledReason: CancelledReason? = null,
    @SerialName("show_edit_pickup")
    val isPickupEditable: Boolean,
    @SerialName("show_edit_dropoff")
    val isDropOffEditable: Boolean,
    @SerialName("show_cancel_button")
    val isCancellable: Boolean,
    @SerialName("pickup_datetime")
    @Serializable(OffsetDateTimeSerializer::class)
    val pickupDateTime: OffsetDateTime,
    @SerialName("dropoff_datetime")
    @Serializable(OffsetDateTimeSerializer::class)
    val dropOffDateTime: OffsetDateTime,
    @SerialName("passenger_departure_datetime")
    @Serializable(OffsetDateTimeSerializer::class)
    val passengerDepartureDateTime: OffsetDateTime,
    @SerialName("driver_departure_datetime")
    @Serializable(OffsetDateTimeSerializer::class)
    val driverDepartureDateTime: OffsetDateTime,
    @SerialName("passenger_count")
    val passengerCount: Int?,
    @SerialName("comments")
    val comments: String?,
    @SerialName("payment")
    val payment: RemotePaymentDetails
)
{
    // The @SerialName on each enum sets the name of its serial descriptor, not the JSON values.
    // Constants are still matched by their own names.
    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.triprequest.RemoteTripRequest.CancelledReason")
    enum class CancelledReason {
        /**
         * With default Json settings, a string must equal a constant name exactly, such as
         * "TIMEOUT", or decoding fails.
         */
        DRV_CANCELLED, PGR_CANCELLED, TIMEOUT, ALREADY_TAKEN, REJECTED
    }

    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.triprequest.RemoteTripRequest.CompletedStatus")
    enum class CompletedStatus2 {
        PENDING_VALIDATION, VALID, INVALID
    }

    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.triprequest.RemoteTripRequest.ReceiverStatus")
    enum class ReceiverStatus2 {
        NOT_SENT, NOT_SEEN, SEEN
    }

    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.triprequest.RemoteTripRequest.Status")
    enum class Status {
        /**
         * The state key decodes into one of these five values, so any other string is rejected the
         * same way.
         */
        PENDING, ACCEPTED, CANCELLED, LIVE, COMPLETED
    }

}
