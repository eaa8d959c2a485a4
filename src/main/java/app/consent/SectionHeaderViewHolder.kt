/*
 * Shows a section's text in the root view of its header row binding.
 */
package app.consent

internal class SectionHeaderViewHolder(
        private val binding: SectionHeaderBinding
) : BindingViewHolder3(binding) {

    fun bind(section: ListEntry.Section) {
        binding.root.text = section.text
    }
}
