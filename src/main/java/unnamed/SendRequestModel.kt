package unnamed

import androidx.annotation.DrawableRes
import text.TextResource

/** The send-request card: an optional content row above a submit button. */
data class SendRequestModel(
    val content: Content?,
    val buttonText: TextResource,
    val isLoading: Boolean,
    val onSubmit: (() -> Unit)?,
) {
    data class Content(
        val title: TextResource,
        val subtitle: TextResource?,
        val description: TextResource,
        @DrawableRes val iconRes: Int?,
        val onClick: (() -> Unit)?,
    )
}

/** The send-request card's state is its model. */
typealias SendRequestUiState = SendRequestModel
