package app.onboarding2

import androidx.annotation.DrawableRes
import text.TextResource2

/**
 * Subtitle and click handler are optional; the title is always present.
 */
data class PlaceSuggestionUiModel(
    @DrawableRes val iconResId: Int,
    val title: TextResource2,
    val subtitle: TextResource2?,
    val isLoading: Boolean,
    val onClick: (() -> Unit)?,
)
