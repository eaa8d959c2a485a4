/*
 * Forwards each value from the view model's first launch-request flow to `cancelLauncher`,
 * suspending until collection ends.
 */
package planning.ui

internal suspend fun PlanningFragment.observeFirstLaunchRequests(){
    viewModel.firstLaunchRequests().collect{ cancelLauncher.launch(it) }
}
