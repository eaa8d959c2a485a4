/*
 * Holds an additional data processing row and shows the item's text as its title.
 */
package app.consent

internal class TitleViewHolder(private val binding: AdditionalItemBinding) : BaseBindingViewHolder(binding) {
    fun bind(item: ListItem.AdditionalDataProcessingItem) {
        binding.title.setText(item.text)
    }
}
