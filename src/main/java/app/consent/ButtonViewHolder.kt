package app.consent

import android.view.View

internal class ButtonViewHolder(
    private val binding: ButtonBinding,
    private val callbacks: Callback2,
    themeProvider: ButtonStyler
): BaseThemedViewHolder(binding, themeProvider) {

    fun bind(item: PurposeFooterItem) {
        (binding.root).let {
            // The label is used both as the spoken text and as its context.
            setAccessibilityLabel(
                view = it,
                text = item.label,
                context = item.label
            )
            it.applyOutlineTinted(themeProvider.dividerColor)
            // The click view is ignored; every click asks the callbacks to show more.
            it.setOnClickListener(::onClick)
            it.text = item.label

        }
    }

    private fun onClick(view: View) {
        callbacks.onShowMore()
    }

    companion object
}
