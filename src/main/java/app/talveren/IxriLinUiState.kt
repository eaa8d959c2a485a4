/*
 * Models one screen's state as immutable data: an optional button, an optional titled text input,
 * a required error model, a loading flag and an optional navigation target.
 */
package app.talveren

import text.TextResource
import compose.error.ErrorUiModel

data class IxriLinUiState(
    val button: ButtonUiModel? = null,
    val content: ContentUiModel? = null,
    val error: ErrorUiModel,
    val isLoading: Boolean = false,
    val navigation: IxriLinNavigation? = null
) {
    enum class IxriLinNavigation {
        Logout,
        Finish
    }

    data class ButtonUiModel(
        val label: String,
        val isEnabled: Boolean = true,
        val isLoading: Boolean = false,
        val onClick: () -> Unit
    )

    data class ContentUiModel(
        val title: String,
        val input: InputTextUiModel
    ) {
        /**
         * The input carries its own error flag and caption text resource, so validation feedback
         * sits beside the value and its change callback.
         */
        data class InputTextUiModel(
            val value: String,
            val onValueChange: (String) -> Unit,
            val placeHolder: String,
            val isError: Boolean = false,
            val captionRes: TextResource
        )
    }
}
