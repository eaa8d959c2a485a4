/*
 * Address row that adds an optional time and always hides the live icon.
 */
package app.itinerary

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.itinerary.databinding.AddressBinding
import com.syleto.android.localdatetime.HourMinute
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.model.Address
import com.syleto.tally.TallyItem

class TimedAddressItem(private val time: HourMinute?, address: Address) : AddressItem(address) {

	/**
	 * The address must match through the base check and the times must be equal; two null times
	 * count as equal.
	 */
	override fun checkSameContent(other: TallyItem): Boolean =
		super.checkSameContent(other) &&
			other is TimedAddressItem &&
			time == other.time

	override fun bind(binding: AddressBinding, position: Int) {
		super.bind(binding, position)

		// A null time makes the view invisible, keeping its space, and clears its text so that a
		// reused view shows no stale time.
		if (time == null) {
			with(binding.timeText) {
				isInvisible = true
				text = null
			}
		} else {
			with(binding.timeText) {
				isVisible = true
				text = CalendarUtil.formatTime(binding.root.context, time)
			}
		}

		with(binding.tvLiveIcon){
			isGone = true
		}
	}
}
