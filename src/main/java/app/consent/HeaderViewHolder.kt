/*
 * Binds the additional data processing header item by setting its text on the header view.
 */
package app.consent

internal class HeaderViewHolder(
    private val binding: AdditionalHeaderBinding
) : BaseBindingViewHolder(binding) {
    fun bind(header: ListItem.AdditionalDataProcessingHeader) {
        binding.headerText.text = header.text
    }
}
