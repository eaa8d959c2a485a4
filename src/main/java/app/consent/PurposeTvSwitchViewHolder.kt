/*
 * Binds a purpose row with a TV switch. Essential purposes get a hidden, disabled switch and a row
 * that cannot be clicked. Other purposes get a visible switch whose changes reach the caller's
 * callback, and clicking the row toggles it.
 */
package app.consent

import android.view.View
import io.didomi.sdk.view.ctv.DidomiTVSwitch

internal class PurposeTvSwitchViewHolder(private val binding: PurposeItemBinding) :
    BaseBindingViewHolder(binding) {
    fun bind(purpose: ListItem.Purpose, callback: (isChecked: Boolean) -> Unit) {
        binding.title.text = purpose.title
        binding.description.text = purpose.status

        binding.tvSwitch.apply {
            // Detaching the callback before setChecked keeps the restored state from reporting a
            // change, and essential purposes keep it detached.
            this.setCallback(null)
            this.setAnimate(false)
            this.setChecked(purpose.isChecked)

            // INVISIBLE rather than GONE keeps the switch's space, so essential rows stay aligned
            // with the others, and clearing the row listener stops clicks on reused holders.
            if (purpose.purpose.isEssential) {
                this.setEnabled(false)
                this.setVisibility(View.INVISIBLE)
                binding.root.setOnClickListener(null)
            } else {
                this.setEnabled(true)
                this.setVisibility(View.VISIBLE)
                this.setCallback(object : DidomiTVSwitch.Callback {
                    override fun onCheckedChanged(didomiSwitch: DidomiTVSwitch, isChecked: Boolean) {
                        callback(isChecked)
                    }
                })
                binding.root.setOnClickListener {
                    binding.tvSwitch.callOnClick()
                }

                // Animation resumes only after the initial state has been drawn.
                post {
                    setAnimate(true)
                }
            }
        }
    }
}
