package app.consent

internal class TitleLabelViewHolder(
    private val binding: TitleBinding
) : TitleBaseViewHolder(binding) {
    /**
     * Only the label text changes per bind.
     */
    fun bindTitle(title: TitleItem) {
        binding.label.text = title.text
    }
}
