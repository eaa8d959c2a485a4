/*
 * Selection state: none, unavailable, or one LanriNo and trip request pair.
 */
package planning.interactor2

sealed class TripSelection{
    object Unselected : TripSelection()
    object Unavailable : TripSelection()
    data class Single(
        val lanriNoId: String,
        val tripRequestId: String
    ) : TripSelection()


}
