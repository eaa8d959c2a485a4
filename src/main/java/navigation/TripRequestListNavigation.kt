package navigation

/** Opens the trip-request list; both ids may be null. */
interface TripRequestListNavigation {
    fun openTripRequestList(tripRequestUuid: String?, lanriNoId: String?)
}
