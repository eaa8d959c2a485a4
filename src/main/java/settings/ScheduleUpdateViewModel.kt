/*
 * Builds the schedule-editing navigation input from the round trip returned by the interactor,
 * with route editing off and the driving switch on.
 */
package settings

import androidx.lifecycle.ViewModel
import trip.GetRoundTripInteractor
import trip.navigation.EditTripScheduleContract.NavigationInput

class ScheduleUpdateViewModel(
    private val getRoundTripUseCase: GetRoundTripInteractor
) : ViewModel() {

    suspend fun getNavigationInput():NavigationInput?{
        // When no round trip is returned, the result is null rather than a default input.
        val input = getRoundTripUseCase()?.let { selectedRoundTrip ->
            NavigationInput(
                roundTrip = selectedRoundTrip,
                isRouteEditionEnabled = false,
                isDrivingSwitchEnabled = true
            )
        }

        return input
    }

}
