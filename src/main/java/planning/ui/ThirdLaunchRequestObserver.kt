/*
 * Forwards each third launch request to `resumeLauncher`, suspending until the flow completes or
 * is cancelled.
 */
package planning.ui

internal suspend fun PlanningFragment.observeThirdLaunchRequests(){
    viewModel.thirdLaunchRequests().collect{ resumeLauncher.launch(it) }
}
