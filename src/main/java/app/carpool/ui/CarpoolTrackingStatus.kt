/*
 * Closed set of carpool tracking phases: not tracked, before pickup, or carpool under way.
 */
package app.carpool.ui

sealed interface CarpoolTrackingStatus {

    data object NotTracked : CarpoolTrackingStatus

    data object BeforePickup : CarpoolTrackingStatus

    data object CarpoolUnderWay : CarpoolTrackingStatus
}
