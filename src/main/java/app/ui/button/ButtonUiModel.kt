/*
 * Describes a button's look and state as plain data. Four variants (Link, Primary, Secondary,
 * Tertiary) share the same fields and defaults and differ only by type. Each also carries a
 * severity and one of three content shapes. Because the hierarchy is sealed, a when over it can
 * cover every case without an else branch.
 */
package app.ui.button

import androidx.annotation.DrawableRes
import text.TextResource

sealed interface ButtonUiModel {
    val buttonTestTag: String
    val isEnabled: Boolean
    val isLoading: Boolean
    val content: ButtonContent

    enum class Severity {
        Neutral,
        Warning,
    }

    enum class LayoutMode {
        WrapWidth,
        MaxWidth,
    }

    /**
     * Text and IconAndText default to MaxWidth, while Icon has no layout mode and takes a content
     * description string instead.
     */
    sealed interface ButtonContent {
        data class Text(
            val textRes: TextResource,
            val layoutMode: LayoutMode = LayoutMode.MaxWidth,
        ) : ButtonContent

        data class Icon(
            @DrawableRes val iconResId: Int,
            val contentDescription: String,
        ) : ButtonContent

        data class IconAndText(
            val textRes: TextResource,
            @DrawableRes val iconResId: Int,
            val layoutMode: LayoutMode = LayoutMode.MaxWidth,
        ) : ButtonContent
    }

    /**
     * Every variant defaults to enabled, not loading, Neutral severity and the same test tag, so
     * only content is required. Buttons built with defaults on one screen share that tag.
     */
    data class Link(
        override val buttonTestTag: String = "buttonTestTag",
        override val isEnabled: Boolean = true,
        override val isLoading: Boolean = false,
        val severity: Severity = Severity.Neutral,
        override val content: ButtonContent,
    ) : ButtonUiModel

    data class Primary(
        override val buttonTestTag: String = "buttonTestTag",
        override val isEnabled: Boolean = true,
        override val isLoading: Boolean = false,
        val severity: Severity = Severity.Neutral,
        override val content: ButtonContent,
    ) : ButtonUiModel

    data class Secondary(
        override val buttonTestTag: String = "buttonTestTag",
        override val isEnabled: Boolean = true,
        override val isLoading: Boolean = false,
        val severity: Severity = Severity.Neutral,
        override val content: ButtonContent,
    ) : ButtonUiModel

    data class Tertiary(
        override val buttonTestTag: String = "buttonTestTag",
        override val isEnabled: Boolean = true,
        override val isLoading: Boolean = false,
        val severity: Severity = Severity.Neutral,
        override val content: ButtonContent,
    ) : ButtonUiModel

}
