package app.placement

import androidx.compose.runtime.Composable

// Resolves the display text of a text menu item.
class TextItemLabel(
    private val provider: TextProvider) {
    /**
     * Nothing is cached here; resolveText runs on every call, including recompositions.
     */
    @Composable
    fun label() = provider.resolveText()
}
