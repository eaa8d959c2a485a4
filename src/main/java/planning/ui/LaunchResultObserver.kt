/*
 * Collects launch requests from the carpoolers view model and starts an activity for each one with
 * the fragment's payment launcher, through LaunchResultCollector and this companion.
 */
package planning.ui

import androidx.activity.result.ActivityResultLauncher
import trip.route.TripRouteContract

internal class LaunchResultObserver(
    private val fragment: PlanningFragment
) {

    suspend fun observe() {
        // paymentLauncher is read once, when observe runs, and that same launcher serves every
        // later request on this collection.
        fragment.carpoolersViewModel.launchRequests()
            .collect(
                LaunchResultCollector(
                    fragment.paymentLauncher
                )
            )
    }

    companion object {
        suspend fun forwardLaunch(
            launcher: ActivityResultLauncher<TripRouteContract.Input>,
            input: TripRouteContract.Input
        ) {
            launchResult(launcher, input)
        }

        private suspend fun launchResult(
            launcher: ActivityResultLauncher<TripRouteContract.Input>,
            input: TripRouteContract.Input
        ) {
            // launch only starts the activity; its result returns through the callback registered
            // with the launcher, not through this method.
            launcher.launch(input)
        }
    }
}
