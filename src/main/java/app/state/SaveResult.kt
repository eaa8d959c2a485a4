/*
 * Outcome of a save: success carries the values needed to redraw the screen, while error carries
 * only an integer message value.
 */
package app.state

import text.TextResource
import java.net.URI

sealed interface SaveResult {
    data class Success(
        val animateChanges: Boolean,
        val isTitleVisible: Boolean,
        val profilePictureUri: URI?,
        val subtitleText: TextResource,
        val actionButtonLabelResId: Int,
        val isSecondaryActionButtonVisible: Boolean,
        val isExplanationTextVisible: Boolean,
    ) : SaveResult
    data class Error(val errorMessage: Int) : SaveResult
}
