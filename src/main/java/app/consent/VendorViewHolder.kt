/*
 * Binds one vendor from the model's sorted list to a row with a name built from the IAB tag
 * bitmaps, an icon, a consent switch and accessibility text. A vendor with purposes or legitimate
 * interest gets a live switch through setVendor; otherwise onAction hides it. A row click either
 * runs the bulk action or selects the vendor and notifies the listener. The click also disables
 * the row until bind or updateSwitch enables it again.
 */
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
) : CalneVanViewHolder(binding, model, themeProvider, listener), BaseConsentViewHolder.ActionListener {

    /**
     * Hides the switch and detaches its callback and the row listener; bind then sets a new row
     * listener, so rows without a switch still respond to clicks.
     */
    override fun onAction() {
        binding.vendorItemSwitch.setAnimate(false)
        binding.vendorItemSwitch.setCallback(null)
        binding.vendorItemSwitch.visibility = View.GONE
        itemView.setOnClickListener(null)
    }

    /**
     * position indexes model.sortedVendors, so it must be within that list's bounds.
     */
    fun bind(position: Int) {
        val vendor = model.sortedVendors[position]
        // The three-state switch is used unless the vendor has only legitimate-interest purposes.
        binding.vendorItemSwitch.setHasMiddleState(vendor.hasOnlyLegIntPurposes().not())
        val contextualizedVendorName = model.buildVendorNameWithIab(
            itemView.context,
            vendor,
            iabTagMargin,
            iabTagBitmap
        )
        val vendorName = binding.vendorName
        vendorName.setTextColor(themeProvider.lightTextColor)
        vendorName.text = contextualizedVendorName
        if (model.hasPurposesOrLegInt(vendor)) {
            setVendor(binding.vendorItemSwitch, position, vendor, contextualizedVendorName.toString())
        } else {
            // Remove the toggle from the view for vendors with no purposes
            onAction()
        }
        itemView.setOnClickListener {
            onItemClick(
                this,
                vendor,
                it
            )
        }

        // The state's ordinal picks the label, so statusOptions must hold one entry per state in
        // declaration order; for example, ordinal 2 selects the third label.
        val state = model.getVendorConsentState(vendor)
        val labels = model.labels
        itemView.applyAccessibility(Accessibility(
            contextualizedVendorName.toString(),
            labels.openPartnerDetails,
            labels.statusOptions[state.ordinal],
            collectionItemPosition = position
        ))

        binding.vendorIcon.setColorFilter(themeProvider.lightTextColor)

        // Re-enables a row that onItemClick disabled before this holder was rebound.
        enableClicks()
    }

    /**
     * Refreshes only the switch for a changed vendor, without the name argument bind passes;
     * clicks are re-enabled even when no switch is shown.
     */
    fun updateSwitch(position: Int, vendor: Vendor) {
        if (model.hasPurposesOrLegInt(vendor)) {
            setVendor(binding.vendorItemSwitch, position, vendor)
        }
        enableClicks()
    }

    fun disableClicks() {
        binding.vendorName.isEnabled = false
        itemView.isEnabled = false
    }

    fun enableClicks() {
        binding.vendorName.isEnabled = true
        itemView.isEnabled = true
    }

    companion object {
        private fun onItemClick(holder: VendorViewHolder, vendor: Vendor, view: View) {
            // When isVisibleEnough holds, only the bulk action runs and the selection is left
            // unchanged.
            if (holder.isVisibleEnough(view)) {
                holder.handleBulkActionChange()
                return
            }
            // The row stays disabled until bind or updateSwitch runs again for it.
            holder.disableClicks()
            // The vendor is selected and then updated in the model before the listener learns of
            // the change.
            holder.model.selectVendor(vendor)
            holder.model.updateSelectedVendor(vendor)
            holder.listener.onSelectionChanged()
        }
    }
}
