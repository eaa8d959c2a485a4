/*
 * Models a request list screen as one of four states: not yet loaded, empty, filled with items
 * plus paging and payment data, or loading voices. The empty and filled states carry their
 * TripTiming.
 */
package app.trip.display

import com.syleto.squirrel.common.model.PaymentInformation
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.feature.triprequest.model.Voice
import request.list.RequestListItem
import request.type.RequestsType
import ui.state.UiStatus

sealed class RequestsState : UiStatus() {
    object InitialList : RequestsState()

    data class EmptyList(val type: TripTiming) : RequestsState()

    data class AvailableList(
        val items: List<RequestListItem>,
        val hasMoreRequest: Boolean,
        val paymentInformation: PaymentInformation?,
        val requestsType: RequestsType,
        val lanriNoId: LanriNoId,
        val type: TripTiming
    ) : RequestsState() {
        /**
         * Recomputed on each read, and only DriverRequests yields true. The when has no else
         * branch, so it stops compiling if RequestsType gains a case.
         */
        val isDriverRequest: Boolean
            get() = when (requestsType) {
                RequestsType.DriverRequests -> true
                RequestsType.PassengerRequest -> false
                RequestsType.FreePassengerRequest -> false
            }
    }

    data class VoicesLoading(
        val loaderVoicesList: List<Voice>
    ) : RequestsState()
}
