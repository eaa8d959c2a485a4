/*
 * Renders a purpose header's label as a styled description row in a recycler list, with links that
 * respond to taps.
 */
package app.consent

import android.text.method.LinkMovementMethod

internal class DescriptionViewHolder2(
    private val binding: TextViewBinding,
    themeProvider: ButtonStyler,
) : BaseThemedViewHolder(binding, themeProvider) {

    fun bindDescription(data: PurposeDisplayHeader) {
        binding.root.run {
            applyTextStyle(TextRole.PREFERENCES_DESCRIPTION, themeProvider)
            // Without this movement method, links inside the label text would not react to taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = data.label.applyListMargins(themeProvider.tertiaryFontSize)
            itemView.clearAccessibilityDescription()
        }
    }

    companion object
}
