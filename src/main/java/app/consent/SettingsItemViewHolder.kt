/*
 * Shows a settings consent item's text in one text view.
 */
package app.consent

internal class SettingsItemViewHolder(private val binding: LinearTextBinding2) : BindingViewHolder4(binding) {

    fun bindSettings(settings: ConsentItem.Settings) {
        binding.textView.text = settings.text
    }
}
