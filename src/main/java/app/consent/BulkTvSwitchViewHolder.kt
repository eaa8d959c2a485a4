/*
 * Renders a bulk-selection row as a TV switch. It loads the saved checked state without animation
 * or callbacks, then turns both back on, so clicking the row toggles the switch.
 */
package app.consent

import io.didomi.sdk.view.ctv.DidomiTVSwitch

internal class BulkTvSwitchViewHolder(private val binding: BulkBinding) :
    BaseBindingViewHolder(binding) {
    fun bind(bulk: ListItem.Bulk, callback: (isChecked: Boolean) -> Unit) {
        binding.title.text = bulk.title
        binding.status.text = bulk.status

        binding.tvSwitch.apply {
            // The callback is cleared before setChecked so that restoring the state of a reused
            // holder does not fire the callback left over from the item it showed before.
            setCallback(null)
            setAnimate(false)
            setChecked(bulk.isChecked)
            setCallback(object : DidomiTVSwitch.Callback {
                override fun onCheckedChanged(didomiSwitch: DidomiTVSwitch, isChecked: Boolean) {
                    callback(isChecked)
                }
            })
            // Animation is turned back on in a posted task, so the initial setChecked draws
            // straight at its final position.
            post {
                setAnimate(true)
            }
        }

        binding.root.setOnClickListener {
            binding.tvSwitch.callOnClick()
        }
    }
}
