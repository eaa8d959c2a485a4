/*
 * Binds a description list item by copying its text into the binding's root view.
 */
package app.consent

internal class DescriptionViewHolder(
    private val binding: DescriptionBinding
) : BaseBindingViewHolder(binding) {
    fun bind(description: ListItem.Description) {
        binding.root.text = description.text
    }
}
