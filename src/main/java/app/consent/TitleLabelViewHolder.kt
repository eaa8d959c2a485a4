/*
 * Binds a list title entry by copying its text into the title view.
 */
package app.consent

internal class TitleLabelViewHolder(
    private val binding: TitleBinding
) : BindingViewHolder3(binding) {
    fun bindTitle(title: ListEntry.Title) {
        binding.titleText.text = title.text
    }
}
