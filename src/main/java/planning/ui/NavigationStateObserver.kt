/*
 * Passes every emitted navigation state to `onNavigationStateChanged`, suspending while the flow
 * stays active.
 */
package planning.ui

internal suspend fun PlanningFragment.observeNavigationState(){
    navigationViewModel.navigationState().collect{ onNavigationStateChanged(it) }
}
