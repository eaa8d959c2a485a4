/*
 * Binds a footer item to a single button. The item's label becomes both the button text and its
 * accessibility description, the button is tinted with the styler's light text color, and every
 * click is forwarded to the callbacks' show-more action.
 */
package app.consent

import android.view.View

internal class ButtonViewHolder(
    private val binding: ButtonBinding,
    private val callbacks: PurposeListAdapter2.Callback2,
    themeProvider: ButtonStyler
): BaseThemedViewHolder(binding, themeProvider) {

    fun bind(item: PurposeFooterItem) {
        (binding.root).let {
            it.setAccessibilityLabel(
                label = item.label,
                actionDescription = item.label
            )
            it.applyOutlineTinted(themeProvider.lightTextColor)
            it.setOnClickListener(::onClick)
            it.text = item.label

        }
    }

    private fun onClick(view: View) {
        callbacks.onShowMore()
    }

    companion object
}
