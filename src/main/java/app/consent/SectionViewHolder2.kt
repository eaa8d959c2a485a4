/*
 * Binds a section's text to the root view of a text-only row.
 */
package app.consent

class SectionViewHolder2(private val binding: TextOnlyBinding) :
    BaseBindingViewHolder(binding) {
    fun bind(section: ListItem.Section) {
        binding.root.text = section.text
    }
}
