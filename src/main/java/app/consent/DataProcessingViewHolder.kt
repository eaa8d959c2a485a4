package app.consent

/**
 * The additional data processing row of the TV vendor detail list (VendorDetailAdapter type 7): it
 * shows the item's text; the adapter sets its click and key handling.
 */
internal class DataProcessingViewHolder(private val binding: LinearTextBinding) : BaseBindingViewHolder(binding) {
    fun bind(additionalDataProcessing: ConsentItem.AdditionalDataProcessing) {
        binding.titleText.text = additionalDataProcessing.text
    }
}
