package app.consent

import android.view.View
import android.widget.TextView
import common.coroutines.LazyFactory
import io.didomi.sdk.view.mobile.DidomiToggle

internal class ConsentToggleViewHolder(
    binding: FooterItemBinding,
    model: VendorPreferencesViewModel,
    themeConfig: ButtonStyler,
    listener: VendorListListener
) : VendorToggleViewHolder(binding, model, themeConfig, listener) {

    private val titleView: TextView by LazyFactory.create {
        itemView.findViewById(ViewIds.titleText)
    }
    private val switchView: DidomiToggle by LazyFactory.create {
        itemView.findViewById(ViewIds.switchToggle)
    }

    init {
        itemView.setBackgroundColor(themeConfig.getTextColor())
    }

    private fun onItemClick(view: View) {
        setVendorId()
    }

    fun bind(forceAnnounceStateForAccessibility: Boolean = false) {
        titleView.setTextColor(themeProvider.getLightTextColor())
        titleView.text = model.labels.title
        itemView.setOnClickListener { v -> onItemClick(v) }

        bindToggle(
            switchView,
            skipAnimationThresholdMs = 0,
            onAnimationEnded = null
        )
        setInteractive()

        // The state is read after bindToggle, so the labels match the value just bound.
        val previousToggleValue = switchView.getState()
        // The state's ordinal indexes both label lists, so each list needs one entry per state, in
        // enum order.
        val spannedToggleText = model.labels.stateLabels[previousToggleValue.ordinal]
        val accessibilityAllowState = model.labels.accessibilityStateLabels[previousToggleValue.ordinal]

        setAccessibilityLabel(
            itemView,
            model.labels.accessibilityTitle,
            accessibilityAllowState,
            spannedToggleText,
            isBulkInProgress && !forceAnnounceStateForAccessibility
        )

        if (isBulkInProgress) {
            if (forceAnnounceStateForAccessibility) {
                forceAnnounceForAccessibility(itemView, model.labels.accessibilityTitle, spannedToggleText)
            }
            // The flag is cleared only here, so the next bind after a bulk change announces
            // normally.
            isBulkInProgress = false
        }
    }

    override fun setInteractive() {
        switchView.setEnabled(true)
        itemView.setEnabled(true)
    }
}
