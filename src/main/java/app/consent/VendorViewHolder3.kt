package app.consent

/**
 * The header row of the TV vendors list (VendorListAdapter type 1). It shows no data of its own,
 * so nothing is bound; it only ties BindingViewHolder3 to the header binding.
 */
internal class VendorViewHolder3(binding: ItemViewBinding) : BindingViewHolder3(binding)
