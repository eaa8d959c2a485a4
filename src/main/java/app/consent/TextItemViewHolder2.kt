/*
 * Shows a title item's title in the value text and its subtitle in the label text.
 */
package app.consent

internal class TextItemViewHolder2(
    private val binding: ConstraintTextBinding
): BaseBindingViewHolder(binding) {

    fun bind(item: ListItem3.Title) {
        binding.valueText.text = item.title
        binding.labelText.text = item.subtitle
    }
}
