/*
 * Hands each picker request from the view model to `photoLauncher.launch`, suspending until the
 * flow completes or is cancelled.
 */
package planning.ui

internal suspend fun PlanningFragment.observePickerRequests(){
    viewModel.pickerRequests().collect(photoLauncher::launch)
}
