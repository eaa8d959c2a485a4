/*
 * Forwards each invocation to the view model's chat tab click handler.
 */
package home.viewmodel

class ChatTabClickReference(private val viewModel: BottomBarViewModel) {
    operator fun invoke() {
        viewModel.onChatTabClick()
    }
}
