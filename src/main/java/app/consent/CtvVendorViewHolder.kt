/*
 * Binds a vendor entry to a row with a title, an optional status line and a TV switch, and passes
 * switch changes to the caller's callback. A vendor without a state gets no status line and a
 * disabled, invisible switch. A vendor with a state shows its status and checked value, and a
 * click on the row is forwarded to the switch.
 */
package app.consent

import android.view.View
import io.didomi.sdk.view.ctv.DidomiTVSwitch

internal class CtvVendorViewHolder(
    private val binding: LegitimateInterestBinding
) : BindingViewHolder3(binding) {

    fun bind(
        vendor: ListEntry.Vendor,
        callback: (Boolean) -> Unit
    ) {
        binding.titleText.text = vendor.title
        // Both branches set visibility and the callback explicitly, so a recycled row never keeps
        // the switch or callback of an earlier vendor.
        if (vendor.hasState) {
            binding.statusText.text = vendor.status
            binding.statusText.visibility = View.VISIBLE

            // We need to remove the callback and the animation, so that we can check
            // the switch with the right state, without triggering the callback.
            with(binding.toggle) {
                setAnimate(false)
                isEnabled = true
                visibility = View.VISIBLE
                setCallback(null)
                isChecked = vendor.isChecked
                setCallback(CtvSwitchListener(callback))
                binding.root.setOnClickListener { toggleOnClick(this, it) }
                // Posted, so animation is turned back on only after this bind, and the initial
                // isChecked change is not animated.
                post { enableAnimation(this) }
            }
        } else {
            binding.statusText.visibility = View.GONE

            with(binding.toggle) {
                isEnabled = false
                // INVISIBLE keeps the switch's layout space, while the status text above is
                // removed with GONE.
                visibility = View.INVISIBLE
                setCallback(null)
            }
        }
    }

    private fun enableAnimation(switch: DidomiTVSwitch) {
        switch.setAnimate(true)
    }

    private fun toggleOnClick(switch: DidomiTVSwitch, view: View) {
        switch.callOnClick()
    }

    internal class CtvSwitchListener(
        private val onVendorToggle: (Boolean) -> Unit
    ) : DidomiTVSwitch.Callback {

        override fun onCheckedChanged(switch: DidomiTVSwitch, isChecked: Boolean) {
            onVendorToggle(isChecked)
        }
    }
}
