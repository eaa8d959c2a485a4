package planning.interactor2

import com.syleto.squirrel.common.model.RoundTrip

/**
 * Edit holds the existing round trip. Setup holds none.
 */
sealed class TripScheduleState {
    data class TripScheduleEdit(val trip: RoundTrip) : TripScheduleState()
    data object TripScheduleSetup : TripScheduleState()
}
