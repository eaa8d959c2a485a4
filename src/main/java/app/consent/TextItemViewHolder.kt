package app.consent

/**
 * Shows a description item's text directly in the root view.
 */
internal class TextItemViewHolder(private val binding: ItemDescriptionBinding) : BindingViewHolder(binding) {
    fun bindItem(item: ReferralPagerAdapter.DescriptionItem) {
        binding.root.setText(item.text)
    }
}
