/*
 * Shows a device storage disclosure by putting its text into the bound disclosure text view.
 */
package app.consent

internal class DeviceStorageViewHolder(
    private val binding: DeviceStorageBinding
) : BindingViewHolder4(binding) {
    fun bindDisclosure(deviceStorageDisclosure: ConsentItem.DeviceStorageDisclosure) {
        binding.disclosureText.text = deviceStorageDisclosure.text
    }
}
