/*
 * Binds a label that may contain links to a themed text view, makes its links clickable in the
 * light text color and sets the row's accessibility label from the same text.
 */
package app.consent

import android.text.method.LinkMovementMethod

internal class LinkTextViewHolder(
    private val binding: LinkTextBinding,
    themeProvider: ButtonStyler
) : BaseThemedViewHolder(binding, themeProvider) {
    // Bind the item to the UI element
    fun bind(data: PurposeDisplayAdditionalDataProcessing) {
        binding.root.apply {
            setTextColor(themeProvider.lightTextColor)
            text = data.label
            // LinkMovementMethod lets taps on link spans inside the label open them; without it
            // the links would render but not respond.
            movementMethod = LinkMovementMethod.getInstance()
            setLinkTextColor(themeProvider.lightTextColor)
        }

        itemView.setAccessibilityLabel(
            label = data.label.toString(),
            actionDescription = null
        )
    }

    companion object
}
