/*
 * Displays the text of a description list entry in the binding's root view.
 */
package app.consent

internal class DescriptionViewHolder3(private val binding: DescriptionBinding) :
    BindingViewHolder3(binding) {

    fun bindDescription(description: ListEntry.Description) {
        binding.root.text = description.text
    }
}
