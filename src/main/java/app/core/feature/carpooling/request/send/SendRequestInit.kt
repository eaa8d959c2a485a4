package app.core.feature.carpooling.request.send

import payment.request.PaymentRequest
import request.type.RequestsType

/** What the send card starts from: the requests to send, the carpooler's id, whose requests they are and the payment to show. */
data class SendRequestInit(
    val tripRequestUUIDs: List<String>,
    val tripId: String,
    val tripRequestsType: RequestsType,
    val paymentItem: PaymentRequest?,
)
