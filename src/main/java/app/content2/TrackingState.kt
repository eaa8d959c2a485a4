package app.content2

/** Where the carpool stands in its live tracking, as the live status reports it. */
sealed interface TrackingState {
    data object BeforePickup : TrackingState
    data object CarpoolUnderWay : TrackingState
    data object NotTracked : TrackingState
}
