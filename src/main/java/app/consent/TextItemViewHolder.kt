/*
 * Shows a description list item's text in the bound root view.
 */
package app.consent

internal class TextItemViewHolder(private val binding: ItemDescriptionBinding) : BaseBindingViewHolder(binding) {
    fun bindItem(item: ListItem3.Description) {
        binding.root.setText(item.text)
    }
}
