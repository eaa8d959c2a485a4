package app.consent

internal class TextItemViewHolder2(
    private val binding: ConstraintTextBinding
): BaseViewHolder(binding) {

    fun bind(item: TitleItem) {
        // The title fills valueText and the subtitle fills labelText.
        binding.valueText.text = item.title
        binding.labelText.text = item.subtitle
    }
}
