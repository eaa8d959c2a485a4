/*
 * Forwards each second launch request to `authLauncher`, suspending the calling coroutine until
 * collection stops.
 */
package planning.ui

internal suspend fun PlanningFragment.observeSecondLaunchRequests(){
    viewModel.secondLaunchRequests().collect{ authLauncher.launch(it) }
}
