/*
 * Row telling the user that a round trip's schedule is disabled until a date. Its button hands the
 * round trip to the activation callback.
 */
package app.itinerary

import android.view.View
import app.itinerary.databinding.ScheduleActivationBinding
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem

class ScheduleActivationItem(
	private val title: CharSequence,
	private val roundTrip: RoundTrip,
	private val onActivateScheduleClick: (roundTrip: RoundTrip) -> Unit
) : NestedItem<ScheduleActivationBinding>() {

	override fun getLayoutRes() = R.layout.item_schedule_activation

	/**
	 * The cast assumes super.checkSameContent has already returned false for items of other types.
	 * Beyond that, only the departure trip's driving value is compared.
	 */
	override fun checkSameContent(other: TallyItem): Boolean {
		return super.checkSameContent(other) &&
			(roundTrip.departureTrip.driving == (other as ScheduleActivationItem).roundTrip.departureTrip.driving)
	}

	override fun bind(binding: ScheduleActivationBinding, position: Int) {
		binding.infoText.text = binding.root.context.getString(
			R.string.schedule_disabled_until,
			CalendarUtil.formatDate(
				binding.root.context,
				roundTrip.departureTrip.disabledUntil
			)
		)
		// Each bind attaches a fresh listener. The clicked view is ignored and roundTrip goes to
		// the callback.
		binding.activateButton.setOnClickListener(::onActivateClick)
	}

	private fun onActivateClick(view: View) {
		onActivateScheduleClick.invoke(roundTrip)
	}
}
