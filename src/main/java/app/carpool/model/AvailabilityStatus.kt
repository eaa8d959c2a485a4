/*
 * Closed set of six availability outcomes, so a when over the interface can be exhaustive without
 * an else branch.
 */
package app.carpool.model

sealed interface AvailabilityStatus {
    /**
     * Each object's toString drops the Status suffix, so OkStatus prints Ok and
     * SameDrivingModeStatus prints SameDrivingMode.
     */
    data object OkStatus : AvailabilityStatus {
        override fun toString(): String = "Ok"
    }
    data object HolidayModeStatus : AvailabilityStatus {
        override fun toString(): String = "HolidayMode"
    }
    data object NoAvailabilitiesStatus : AvailabilityStatus {
        override fun toString(): String = "NoAvailabilities"
    }
    data object SenderChangedAddressesStatus : AvailabilityStatus {
        override fun toString(): String = "SenderChangedAddresses"
    }
    data object ReceiverChangedAddressesStatus : AvailabilityStatus {
        override fun toString(): String = "ReceiverChangedAddresses"
    }
    data object SameDrivingModeStatus : AvailabilityStatus {
        override fun toString(): String = "SameDrivingMode"
    }
}
