/*
 * Binds a consent toggle either to one vendor's state or, when no vendor is given, to an aggregate
 * state of all vendors taken from the model. The aggregate state feeds both the non-clickable
 * header toggle and the bulk action, which cycles that state, applies it to every vendor, raises a
 * flag shared by all instances and notifies the listener. A change on a vendor toggle goes to the
 * bulk action when isVisibleEnough holds, otherwise to a per-vendor update followed by a click
 * callback. currentItemId carries the last changed vendor into the next bind so accessibility can
 * mark it.
 */
package app.consent

import android.view.View
import io.didomi.sdk.Vendor
import io.didomi.sdk.view.mobile.DidomiToggle
import io.didomi.sdk.view.mobile.DidomiToggle.State

/**
 * Base view holder for items bound to a vendor consent toggle
 */
internal abstract class CalneVanViewHolder(
    binding: androidx.viewbinding.ViewBinding,
    model: VendorPreferencesViewModel,
    themeProvider: ButtonStyler,
    listener: VendorListAdapter2.VendorListListener
) :
    BaseConsentViewHolder(binding, model, themeProvider, listener) {

    /**
     * Lazy, so resources are read on first use. isVisibleEnough compares item positions against
     * this value.
     */
    private val dimension by lazy {
        itemView.resources.getDimension(ColorIds.colorFourteen)
    }

    /**
     * Set when a vendor toggle changes and cleared by the next bind that has a vendor.
     */
    private var currentItemId: String? = null

    /**
     * The leg-int check comes first, so when both model checks are true the result is ENABLED.
     */
    private val currentState: State
        get() = if (model.isAllVendorsLegIntConsented()) {
            State.ENABLED
        } else if (model.isAllVendorsConsented()) {
            State.DISABLED
        } else {
            State.UNKNOWN
        }

    protected fun handleBulkActionChange(state: State = this.currentState) {
        CalneVanViewHolder.isSelectAllInProgress = true
        // Cycles DISABLED to UNKNOWN to ENABLED and back to DISABLED. For example, an aggregate of
        // DISABLED applies UNKNOWN to all vendors.
        val newState = when (state) {
            State.DISABLED -> State.UNKNOWN
            State.UNKNOWN -> State.ENABLED
            State.ENABLED -> State.DISABLED
        }
        model.applyStatusToAllVendors(newState)
        model.setAllVendorsConsent(newState)
        listener.onHeaderAction()
    }

    protected fun setVendor(
        toggle: DidomiToggle,
        position: Int,
        vendor: Vendor?,
        accessibilityLabel: String? = null
    ) {
        toggle.setAnimate(false)
        toggle.setCallback(null)
        if (vendor == null) {
            // No vendor -> show the state of all vendors
            toggle.setClickable(false)
            toggle.setState(currentState)
            toggle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        } else {
            toggle.setClickable(true)
            toggle.setHasMiddleState(model.isVendorNotSupported(vendor))
            toggle.setState(model.getVendorConsentState(vendor))
            toggle.setCallback(object : DidomiToggle.Callback {
                override fun onStateChanged(
                    iv: DidomiToggle,
                    state: State
                ) {
                    val tooBig =
                        isVisibleEnough(itemView)
                    if (tooBig) {
                        handleBulkActionChange()
                        // Rebinds so the toggle again reflects the model after the bulk change.
                        setVendor(toggle, position, vendor)
                    } else {
                        model.onPreferencesClosed()
                        model.updateVendorState(
                            vendor,
                            state
                        )
                        currentItemId = vendor.id
                        listener.onVendorClick(
                            position
                        )
                    }
                }
            })
            val labels = model.labels
            // Both label lists are indexed by the State ordinal, so their order must follow the
            // State enum.
            toggle.applyAccessibility(Accessibility(
                accessibilityLabel,
                labels.thisPartnerOptions[toggle.getState().ordinal],
                labels.statusOptions[toggle.getState().ordinal],
                currentItemId == vendor.id,
                0, position
            ))
            // The focus mark applies only to the bind right after a change.
            if (currentItemId != null) {
                currentItemId = null
            }
            toggle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        toggle.setVisibility(View.VISIBLE)
        // Posting delays animation until the state set above has been applied.
        toggle.post { toggle.setAnimate(true) }
    }

    /**
     * Always false with fewer than two selectable vendors. Example: top 100 and height 200 give
     * 100 + 120 = 220, which is true only if the dimension exceeds 220.
     */
    protected fun isVisibleEnough(itemView: View): Boolean =
        if (!model.hasMultipleSelectableVendors) false
        else (itemView.getTop() + itemView.getHeight() * 0.6 < dimension)

    /**
     * Shared by every instance and set by handleBulkActionChange.
     */
    companion object {
        // Set once a bulk action has changed all vendors
        var isSelectAllInProgress: Boolean = false
    }
}
