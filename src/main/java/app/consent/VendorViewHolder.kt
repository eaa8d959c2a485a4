package app.consent

import android.graphics.Bitmap
import android.view.View
import io.didomi.sdk.Vendor

internal class VendorViewHolder(
    private val binding: VendorItemBinding,
    model: VendorPreferencesViewModel,
    listener: VendorListAdapter2.VendorListListener,
    private val iabTagBitmap: Bitmap,
    private val iabTagMargin: Bitmap,
    themeProvider: ButtonStyler
) : VendorToggleViewHolder(binding, model, themeProvider, listener), BaseConsentViewHolder.ActionListener {

    /**
     * Hides and detaches the switch and clears the row click. bind sets a new row click
     * afterwards.
     */
    override fun onAction() {
        binding.vendorItemSwitch.setAnimate(false)
        binding.vendorItemSwitch.callback = null
        binding.vendorItemSwitch.visibility = View.GONE
        itemView.setOnClickListener(null)
    }

    fun bind(position: Int) {
        val vendor = model.sortedVendors[position]
        // The middle state is allowed only when the vendor has purposes other than legitimate
        // interest.
        binding.vendorItemSwitch.setHasMiddleState(vendor.hasOnlyLegIntPurposes().not())
        val contextualizedVendorName = model.buildVendorNameWithIab(
            itemView.context,
            vendor,
            iabTagMargin,
            iabTagBitmap
        )
        val vendorName = binding.vendorName
        vendorName.setTextColor(themeConfig.getLightTextColor())
        vendorName.text = contextualizedVendorName
        if (model.hasPurposesOrLegInt(vendor)) {
            bindToggle(binding.vendorItemSwitch, position, vendor, contextualizedVendorName.toString())
        } else {
            // Remove the toggle from the view for vendors with no purposes
            onAction()
        }
        // Set after the onAction branch, so vendors without a toggle still open on click.
        itemView.setOnClickListener {
            onItemClick(
                this,
                vendor,
                it
            )
        }

        val state = model.getVendorConsentState(vendor)
        val labels = model.labels
        itemView.setAccessibilityLabel(
            contextualizedVendorName.toString(),
            labels.actionDescription(),
            labels.stateDescriptions()[state.ordinal],
            position = position
        )

        binding.vendorIcon.setColorFilter(themeConfig.getLightTextColor())

        // Undoes disableClicks left over from an earlier click on this recycled holder.
        enableClicks()
    }

    fun updateSwitch(position: Int, vendor: Vendor) {
        if (model.hasPurposesOrLegInt(vendor)) {
            // Rebinds without the display name; enableClicks then re-enables clicks disabled by
            // onItemClick.
            bindToggle(binding.vendorItemSwitch, position, vendor)
        }
        enableClicks()
    }

    override fun disableClicks() {
        binding.vendorName.isEnabled = false
        itemView.isEnabled = false
    }

    override fun enableClicks() {
        binding.vendorName.isEnabled = true
        itemView.isEnabled = true
    }

    companion object {
        private fun onItemClick(holder: VendorViewHolder, vendor: Vendor, view: View) {
            // When isVisibleEnough holds, only setVendorId runs and the selection is left
            // unchanged.
            if (holder.isVisibleEnough(view)) {
                holder.setVendorId()
                return
            }
            // Clicks stay disabled until bind or updateSwitch, so repeated taps cannot select
            // twice.
            holder.disableClicks()
            holder.model.selectVendor(vendor)
            holder.model.updateSelectedVendor(vendor)
            holder.listener.onSelectionChanged()
        }
    }
}
