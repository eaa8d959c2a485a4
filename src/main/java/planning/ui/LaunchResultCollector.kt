/*
 * Turns each trip route launch request from the collected flow into an activity launch by handing
 * it, with the launcher, to LaunchResultObserver's companion.
 */
package planning.ui

import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.flow.FlowCollector
import trip.route.TripRouteContract

/**
 * Unlike the other collectors, this one is public and holds the launcher rather than the fragment.
 */
class LaunchResultCollector(
    private val launcher: ActivityResultLauncher<TripRouteContract.Input>
) : FlowCollector<TripRouteContract.Input> {

    override suspend fun emit(value: TripRouteContract.Input) {
        collectLaunchRequest(value)
    }

    private suspend fun collectLaunchRequest(input: TripRouteContract.Input) {
        LaunchResultObserver.forwardLaunch(launcher, input)
    }

}
