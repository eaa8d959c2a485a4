/*
 * Models the two shapes of state for the carpooler availability list. One is a list of
 * availability items together with the carpooler, the request type and optional payment info. The
 * other is an empty result that carries the carpooler and an AvailabilityStatus saying why there
 * is nothing to show.
 */
package com.syleto.squirrelv2.mycarpooler.data.state

import core.shared.app.ui.availability.item.AvailabilityItem
import request.type.RequestsType as TripRequestsType
import com.syleto.squirrelv2.mycarpooler.data.item.CarpoolerBarItem
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerAvailabilitiesPaymentInfo
import toolkit.mvvm.core.ui.state.OneShotAction

sealed class AvailabilityListUIState : OneShotAction() {

    data class Availability(
        val availabilities: List<AvailabilityItem> = emptyList(),
        val carpooler: CarpoolerBarItem.Carpooler,
        val tripRequestsType: TripRequestsType = TripRequestsType.PassengerRequest,
        val paymentInfo: MyCarpoolerAvailabilitiesPaymentInfo? = null,
    ) : AvailabilityListUIState() {
        /**
         * Prints counts rather than the items themselves; e.g. 5 items with 2 selected prints
         * "[Availability(5) - selected: 2".
         */
        override fun toString(): String =
            "[Availability(${availabilities.size}) - selected: ${availabilities.filter { it.isSelected }.size}" +
                " - typeRequest : $tripRequestsType  - " +
                "paymentInfo : $paymentInfo"
    }

    data class NoAvailability(
        val carpooler: CarpoolerBarItem.Carpooler,
        val status: AvailabilityStatus,
    ) : AvailabilityListUIState()
}
