/*
 * Opens a start-now dialog for every value the view model emits, suspending while collecting.
 */
package planning.ui

internal suspend fun PlanningFragment.observeStartNowDialog(){
    viewModel.startNowDialogs().collect{ openStartNowDialog(it) }
}
