/*
 * Shows a bulk entry as a row with a title, a status line and a TV switch, and passes each switch
 * change to the caller's callback. A click anywhere on the row is forwarded as a click on the
 * switch.
 */
package app.consent

import android.view.View
import io.didomi.sdk.view.ctv.DidomiTVSwitch

internal class BulkVendorViewHolder(
    private val binding: ConsentSwitchBinding
) : BindingViewHolder3(binding) {

    fun bind(
        bulk: ListEntry.Bulk,
        callback: (Boolean) -> Unit
    ) {
        with(binding) {
            titleText.text = bulk.title
            descriptionText.text = bulk.status

            with(consentSwitch) {
                // The callback is cleared and animation is turned off before isChecked is set, so
                // showing the stored state neither fires the callback nor animates the switch.
                setCallback(null)
                setAnimate(false)
                isChecked = bulk.isChecked
                setCallback(BulkSwitchListener(callback))
                // Posted, so animation comes back only after this bind has finished.
                post { enableAnimation(this) }
            }
            root.setOnClickListener {
                triggerSwitch(this, it)
            }
        }
    }

    private fun enableAnimation(switch: DidomiTVSwitch) {
        switch.setAnimate(true)
    }

    private fun triggerSwitch(binding: ConsentSwitchBinding, view: View) {
        binding.consentSwitch.callOnClick()
    }

    internal class BulkSwitchListener(
        private val onBulkVendorSwitchToggle: (Boolean) -> Unit
    ) : DidomiTVSwitch.Callback {

        override fun onCheckedChanged(switch: DidomiTVSwitch, isChecked: Boolean) {
            onBulkVendorSwitchToggle(isChecked)
        }
    }
}
