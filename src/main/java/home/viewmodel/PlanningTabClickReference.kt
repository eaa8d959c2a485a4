/*
 * Forwards each invocation to the view model's planning tab click handler.
 */
package home.viewmodel

class PlanningTabClickReference(private val viewModel: BottomBarViewModel) {
    operator fun invoke() {
        viewModel.onPlanningTabClick()
    }
}
