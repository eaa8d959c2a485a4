package app.consent

class SettingsItemViewHolder(private val binding: ItemLinearTextBinding2) : BindingViewHolder4(binding) {

    /**
     * Called on every rebind; the text is always overwritten, so no stale value survives
     * recycling.
     */
    fun bindSettings(settings: ConsentItem.Settings2) {
        binding.textView.text = settings.text
    }
}
