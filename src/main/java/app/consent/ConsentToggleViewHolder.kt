/*
 * Row holder for the bulk all-partners toggle in a vendor list. bind styles the title and routes
 * clicks to handleBulkActionChange. It sets the switch through setVendor at position 0 with no
 * vendor, then builds accessibility text from labels indexed by the switch state.
 */
package app.consent

import android.view.View
import androidx.core.view.ViewCompat
import android.widget.TextView
import io.didomi.sdk.view.mobile.DidomiToggle

internal class ConsentToggleViewHolder(
    binding: FooterItemBinding,
    model: VendorPreferencesViewModel,
    themeConfig: ButtonStyler,
    listener: VendorListAdapter2.VendorListListener
) : CalneVanViewHolder(binding, model, themeConfig, listener) {

    /**
     * Looked up once, on first use; requireViewById throws if the id is missing.
     */
    private val titleView: TextView by lazy {
        ViewCompat.requireViewById<TextView>(itemView, ViewIds.titleText)
    }
    private val switchView: DidomiToggle by lazy {
        ViewCompat.requireViewById<DidomiToggle>(itemView, ViewIds.switchToggle)
    }

    init {
        itemView.setBackgroundColor(themeConfig.textColor)
    }

    private fun onItemClick(view: View) {
        handleBulkActionChange()
    }

    fun bind(forceAnnounceStateForAccessibility: Boolean = false) {
        titleView.setTextColor(themeProvider.lightTextColor)
        titleView.text = model.labels.allPartnersTitle
        itemView.setOnClickListener { v -> onItemClick(v) }

        setVendor(
            switchView,
            0,
            null
        )
        setInteractive()

        val previousToggleValue = switchView.getState()
        // Both label lists are indexed by the state's ordinal, so each needs one entry per state
        // in enum order.
        val spannedToggleText = model.labels.statusOptions[previousToggleValue.ordinal]
        val accessibilityAllowState = model.labels.allPartnersOptions[previousToggleValue.ordinal]

        itemView.applyAccessibility(Accessibility(
            model.labels.switchAll,
            accessibilityAllowState,
            spannedToggleText,
            isSelectAllInProgress && !forceAnnounceStateForAccessibility
        ))

        // The flag is cleared after one bind, so a bulk change is announced at most once; with
        // forced announcement it speaks switchAll followed by the status text.
        if (isSelectAllInProgress) {
            if (forceAnnounceStateForAccessibility) {
                itemView.announceForAccessibility("${model.labels.switchAll} $spannedToggleText")
            }
            isSelectAllInProgress = false
        }
    }

    fun setInteractive() {
        switchView.setEnabled(true)
        itemView.setEnabled(true)
    }
}
