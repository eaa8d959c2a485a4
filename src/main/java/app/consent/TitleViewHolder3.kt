/*
 * Puts a ListItem.Title's text into the binding's title view.
 */
package app.consent

class TitleViewHolder3(private val binding: TitleBinding) : BaseBindingViewHolder(binding) {

    fun bindTitle(title: ListItem.Title) {
        binding.titleText.text = title.text
    }
}
