package app.ui.resources

/**
 * Which requests a trip-details list shows: the driver's or the passenger's, pending or
 * confirmed. Each style config of app.tripdetails picks one.
 */
sealed interface RequestListState

sealed interface DriverRequestListState : RequestListState {
    data object PendingDriverState : DriverRequestListState
    data object ConfirmedDriverState : DriverRequestListState
}

sealed interface PassengerRequestListState : RequestListState {
    data object PendingPassengerState : PassengerRequestListState
    data object ConfirmedPassengerState : PassengerRequestListState
}
