/*
 * Binds a device-storage disclosure title item into a text row, showing the divider only when the
 * item's hasDivider is true.
 */
package app.consent

import android.view.View

internal class DeviceStorageDisclosureViewHolder(
    private val binding: LinearTextViewBinding
) : BaseBindingViewHolder(binding) {
    fun bindModel(model: ConsentItem.DeviceStorageDisclosureTitle) {
        binding.divider.visibility = when (model.hasDivider) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        binding.textView.text = model.text
    }
}
