package core.shared.app.ui.availability

import request.type.RequestsType

/** Whose requests an availability list sends. */
object AvailabilityMode {
    /** A driving carpooler takes passenger requests (free ones when the carpool is free); otherwise driver requests. */
    fun create(isCarpoolerDriving: Boolean, isFreePayment: Boolean): RequestsType = when {
        !isCarpoolerDriving -> RequestsType.DriverRequests
        isFreePayment -> RequestsType.FreePassengerRequest
        else -> RequestsType.PassengerRequest
    }
}
