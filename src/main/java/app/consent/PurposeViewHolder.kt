/*
 * Binds a bulk-action row for purposes. The row shows either a read-only essential label with no
 * toggle, or a toggle whose changes go to the callback. bind sets the text and click handling,
 * then bindToggle syncs the toggle state and accessibility text.
 */
package app.consent

import android.view.View
import io.didomi.sdk.view.mobile.DidomiToggle

internal class PurposeViewHolder(
        private val binding: ToggleTextBinding,
        private val callbacks: PurposeListAdapter2.Callback2,
        themeProvider: ButtonStyler
) : BaseThemedViewHolder(binding, themeProvider) {

    companion object

    fun bind(data: PurposeDisplayBulkAction) {
        // Theme
        binding.descriptionText.apply {
            setTextColor(themeProvider.translucentTextColor)

            text = data.label
        }

        if (!data.essentialLabel.isNullOrBlank()) {
            binding.titleText.apply {
                setTextColor(themeProvider.translucentTextColor)

                text = data.essentialLabel
                visibility = View.VISIBLE
            }

            binding.toggle.visibility = View.GONE

            // Clearing the listener stops a recycled row from toggling once it shows the essential
            // label.
            itemView.setOnClickListener(null)

            return
        }

        binding.titleText.visibility = View.GONE

        // The row itself toggles on click, so the toggle is hidden from accessibility
        binding.toggle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        itemView.setOnClickListener { binding.toggle.toggle() }

        bindToggle(data)
    }

    fun bindToggle(data: PurposeDisplayBulkAction) {
        if (!data.essentialLabel.isNullOrBlank()) {
            return
        }

        // Toggle
        binding.toggle.apply {
            // The callback is detached while the state is set, so a rebind does not report the
            // change to onBulkActionChanged.
            setCallback(null)

            if (getState() != data.state) {
                // Animation is off for this programmatic change and turned back on in a posted
                // runnable.
                animate = false
                setState(data.state)

                post { animate = true }
            }

            visibility = View.VISIBLE

            setCallback(object : DidomiToggle.Callback {
                override fun onStateChanged(toggle: DidomiToggle, state: DidomiToggle.State) {
                    callbacks.onBulkActionChanged(state)
                }
            })
        }

        // Accessibility
        itemView.applyAccessibility(Accessibility(
                label = data.accessibilityLabel,
                actionDescription = data.accessibilityStateActionDescription[data.state.ordinal],
                stateDescription = data.accessibilityStateDescription[data.state.ordinal],
                announceState = data.accessibilityAnnounceState
        ))

        // The flag is consumed after one bind, so later rebinds do not announce the state again.
        if (data.accessibilityAnnounceState) {
            data.accessibilityAnnounceState = false
        }
    }
}
