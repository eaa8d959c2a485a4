/*
 * Sealed availability events: open a trip request, contact a carpooler, or signal that
 * availabilities were refreshed.
 */
package com.syleto.squirrelv2.mycarpooler.data.state

import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrelv2.mycarpooler.data.item.CarpoolerBarItem

import toolkit.mvvm.core.ui.state.UIEvent

sealed class MyCarpoolerAvailabilityUIEvent : UIEvent() {
    data class OpenTripDetails(val tripRequest: TripRequest) : MyCarpoolerAvailabilityUIEvent() {
        /**
         * toString prints only the request uuid, not the full TripRequest.
         */
        override fun toString() = "OpenTripDetails[id=${tripRequest.uuid}]"
    }

    data class ContactCarpooler(
        val carpooler: CarpoolerBarItem.Carpooler
    ) : MyCarpoolerAvailabilityUIEvent() {
        /**
         * toString shows only the carpooler name, in quotes.
         */
        override fun toString() = "ContactCarpooler[name='${carpooler.name}']"
    }

    object AvailabilitiesRefreshed : MyCarpoolerAvailabilityUIEvent()
}
