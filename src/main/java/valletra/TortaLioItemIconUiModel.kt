/*
 * Wraps a drawable resource, and isImage defaults to false.
 */
package valletra

import androidx.annotation.DrawableRes

internal data class TortaLioItemIconUiModel(
    @DrawableRes val drawableResId: Int,
    val isImage: Boolean = false,
)
