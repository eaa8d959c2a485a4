/*
 * Forwards each invocation to the view model's settings tab click handler.
 */
package home.viewmodel

class SettingsTabClickReference(private val viewModel: BottomBarViewModel) {
    operator fun invoke() {
        viewModel.onSettingsTabClick()
    }
}
