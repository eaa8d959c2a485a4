/*
 * Binds a consent item to a TV switch row, showing its description and an on or off status label.
 * It reports each change of the switch to the caller's callback and keeps the label in step with
 * the switch.
 */
package app.consent

import io.didomi.sdk.view.ctv.DidomiTVSwitch

internal class ConsentViewHolder(private val binding: TvSwitchBinding) :
    BaseBindingViewHolder(binding) {

    fun bind(consent: ConsentItem.Consent, callback: (Boolean) -> Unit) {
        binding.apply {
            descriptionText.text = consent.text
            titleText.text = if (consent.isChecked) {
                consent.statusOn
            } else {
                consent.statusOff
            }

            toggle.apply {
                // The callback is cleared first so that setting the checked state cannot reach a
                // callback left over from an earlier bind of this reused row.
                setCallback(null)
                setAnimate(false)
                setChecked(consent.isChecked)
                setCallback(
                    callback = object : DidomiTVSwitch.Callback {
                        override fun onCheckedChanged(switch: DidomiTVSwitch, isChecked: Boolean) {
                            binding.titleText.text = if (isChecked) {
                                consent.statusOn
                            } else {
                                consent.statusOff
                            }
                            callback(isChecked)
                        }
                    }
                )
            }

            itemView.setOnClickListener {
                toggle.callOnClick()
            }

            // Animation stays off while the bound state is applied and is turned back on only when
            // this posted task runs, so the starting state appears without a transition.
            toggle.post {
                toggle.setAnimate(true)
            }
        }
    }
}
