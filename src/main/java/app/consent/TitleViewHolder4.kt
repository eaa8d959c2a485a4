/*
 * Binds a title row: title into secondText, description into firstText.
 */
package app.consent

internal class TitleViewHolder4(
    private val binding: ConstraintTextPairBinding,
) : BindingViewHolder5(binding) {

    fun bindTitle(title: ListItem2.Title) {
        binding.secondText.setText(title.title)
        binding.firstText.setText(title.description)
    }
}
