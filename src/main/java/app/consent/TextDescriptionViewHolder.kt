/*
 * Sets a description item's text on the holder's root text view.
 */
package app.consent

internal class TextDescriptionViewHolder(private val binding: DescriptionBinding) : BindingViewHolder(binding) {
  fun bind(description: ListItem.Description) {
    binding.root.text = description.text
  }
}
