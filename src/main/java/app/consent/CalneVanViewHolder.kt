package app.consent

import android.view.View
import io.didomi.sdk.Vendor
import io.didomi.sdk.view.mobile.DidomiToggle
import io.didomi.sdk.view.mobile.DidomiToggle.b_2

/**
 * Base view holder for items bound to a vendor consent toggle
 */
abstract class CalneVanViewHolder(
    binding: m3.a_2,
    model: VendorPreferencesViewModel,
    themeProvider: ButtonStyler,
    listener: VendorListListener
) :
    BaseConsentViewHolder(binding, model, themeProvider, listener) {

    private val dimension by lazy {
        itemView.resources.getDimension(ColorIds.headerHeight)
    }

    private var currentItemId: String? = null

    private val currentState: b_2
        get() = if (model.isAllVendorsLegIntConsented()) {
            b_2.ENABLED
        } else if (model.isAllVendorsConsented()) {
            b_2.DISABLED
        } else {
            b_2.UNKNOWN
        }

    /**
     * Cycles the bulk state DISABLED -> UNKNOWN -> ENABLED -> DISABLED. By default it starts from
     * the state derived from the model.
     */
    protected fun handleBulkActionChange(state: b_2 = this.currentState) {
        // Set before the model changes. This method does not clear it.
        CalneVanViewHolder.isSelectAllInProgress = true
        val newState = when (state) {
            b_2.DISABLED -> b_2.UNKNOWN
            b_2.UNKNOWN -> b_2.ENABLED
            b_2.ENABLED -> b_2.DISABLED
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
        // Animation and callback are switched off before setState, so rebinding neither animates
        // nor fires the callback of an earlier binding.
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
            toggle.setCallback(object : DidomiToggle.a_2 {
                override fun a(
                    iv: DidomiToggle,
                    state: b_2
                ) {
                    // When several vendors are selectable and the item sits mostly above the
                    // header height, the tap acts as a bulk action and the toggle is rebound.
                    val tooBig =
                        isVisibleEnough(itemView)
                    if (tooBig) {
                        handleBulkActionChange()
                        setVendor(toggle, position, vendor)
                    } else {
                        model.onPreferencesClosed()
                        model.updateVendorState(
                            vendor,
                            state
                        )
                        // Lets the next bind of this vendor mark its label, after which it is
                        // cleared below.
                        currentItemId = vendor.id
                        listener.onVendorClick(
                            position
                        )
                    }
                }
            })
            val labels = model.getLabels()
            // Labels are indexed by the state ordinal, so both arrays need an entry for every
            // state.
            setAccessibilityLabel(
                toggle, accessibilityLabel,
                labels.stateLabels[toggle.getState().ordinal],
                labels.stateDescriptions[toggle.getState().ordinal],
                currentItemId == vendor.id,
                0, position
            )
            if (currentItemId != null) {
                currentItemId = null
            }
            toggle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        toggle.setVisibility(View.VISIBLE)
        // Posted so animation comes back on only after this bind, leaving later user changes
        // animated.
        toggle.post { toggle.setAnimate(true) }
    }

    /**
     * Always false unless multiple vendors are selectable. E.g. top 10 and height 100 give 70,
     * which must be below dimension.
     */
    protected fun isVisibleEnough(itemView: View): Boolean =
        if (!model.getMultipleVendorsSelectable()) false
        else (itemView.getTop() + itemView.getHeight() * 0.6 < dimension)

    companion object {
        // Set once a bulk action has changed all vendors
        var isSelectAllInProgress: Boolean = false
    }
}
