/*
 * Binds a preference category header into a title and description pair. The title is always styled
 * and filled in, while the description row is shown only when its label has visible text.
 */
package app.consent

import android.view.View

/**
 * View holder that displays the detail of a preference category
 */
internal class PreferenceTitleViewHolder(
    private val binding: ItemTextBinding,
    themeProvider: ButtonStyler,
) :
    BaseThemedViewHolder(binding, themeProvider) {

    fun bind(data: PurposeDisplayCategoryHeader) {
        with(binding) {

            with(titleView) {
                applyTextStyle(TextRole.PREFERENCES_TITLE, themeProvider)
                text = data.titleLabel
            }

            with(descriptionView) {
                // Blank covers both empty and whitespace-only labels. The early return also skips
                // styling and text, so the hidden row keeps whatever it showed before.
                if (data.descriptionLabel.isBlank()) {
                    visibility = View.GONE
                    return@with
                }

                applyTextStyle(TextRole.PREFERENCES_DESCRIPTION, themeProvider)
                text = data.descriptionLabel
                visibility = View.VISIBLE
            }
        }

        itemView.clearAccessibilityDescription()
    }
}
