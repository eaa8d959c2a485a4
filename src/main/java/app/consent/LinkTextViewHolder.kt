package app.consent

import android.text.method.LinkMovementMethod

internal class LinkTextViewHolder(
    private val binding: LinkTextBinding,
    themeProvider: ThemeProvider
) : BaseThemedViewHolder(binding, themeProvider) {
    // Bind the item to the UI element
    fun bind(data: AdditionalDataProcessingPurpose) {
        binding.root.apply {
            setTextColor(themeProvider.getLightTextColor())
            text = data.label
            // Without this movement method, link spans in the label are drawn but do not respond
            // to taps.
            movementMethod = LinkMovementMethod.getInstance()
            setLinkTextColor(themeProvider.getLightTextColor())
        }

        itemView.setAccessibilityLabel(
            contentDescription = data.label.toString()
        )
    }

    companion object
}
