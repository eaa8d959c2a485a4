/*
 * Binds a legitimate-interest row showing a title, an on/off status text and a toggle. A tap
 * anywhere on the row flips the toggle and the status text together and passes the new value to
 * the callback.
 */
package app.consent

import android.view.View

internal class LegitimateInterestViewHolder(private val binding: LegitimateInterestBinding) : BindingViewHolder4(binding) {

    fun bind(item: ConsentItem.LegitimateInterest, callback: (Boolean) -> Unit) {
        binding.titleText.text = item.text

        binding.statusText.text = if (item.isChecked)
            item.statusOn
        else item.statusOff

        binding.toggle.isChecked = item.isChecked
        itemView.setOnClickListener { toggleAndNotify(binding, item, callback, it) }
    }

    private fun toggleAndNotify(
        binding: LegitimateInterestBinding,
        item: ConsentItem.LegitimateInterest,
        callback: (Boolean) -> Unit,
        it: View,
    ) {
        // The new value comes from the toggle, not from item.isChecked, so repeated taps alternate
        // while the item stays unchanged.
        val new = !binding.toggle.isChecked
        binding.statusText.text = if (new)
            item.statusOn
        else item.statusOff
        binding.toggle.isChecked = new
        callback(new)
    }
}
