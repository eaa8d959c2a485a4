/*
 * One place suggestion row, whose subtitle and click handler are nullable.
 */
package app.onboarding2

import androidx.annotation.DrawableRes
import text.TextResource

data class PlaceSuggestionUiModel(
    @DrawableRes val iconResId: Int,
    val title: TextResource,
    val subtitle: TextResource?,
    val isLoading: Boolean,
    val onClick: (() -> Unit)?,
)
