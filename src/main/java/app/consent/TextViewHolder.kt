package app.consent

/**
 * The IAB transparency row of the TV vendor detail list (VendorDetailAdapter type 3): it shows the
 * item's text; the adapter sets its click and key handling.
 */
internal class TextViewHolder(private val binding: TextViewBinding) : BaseBindingViewHolder(binding) {
    fun bind(iab: ConsentItem.Iab) {
        binding.textView.text = iab.text
    }
}
