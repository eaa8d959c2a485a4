/*
 * Binds a shorter trip row with only the end time and title, the confirmed user with their
 * payment, and a separator. A tap passes the item to onClickListener. checkSameContent compares
 * every constructor value except context, photoDownloader and onClickListener. That includes
 * isDriving, startTime, startTitle and hasStartButton, which bind does not draw, so a change in
 * any of them still counts as different content.
 */
package app.ui2

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import com.syleto.android.localdatetime.HourMinute
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.getColorCompat
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.Payment
import com.syleto.squirrel.common.model.User
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import imagepicker.PhotoDownloader
import payment.userui.bindUserItem
import ui.binding3.RoundTripNavigationInput

class SummaryItem(
    private val context: Context,
    private val photoDownloader: PhotoDownloader,
    private val isDriving: IsDriving,
    private val startTime: HourMinute,
    private val startTitle: CharSequence,
    private val endTime: HourMinute?,
    private val endTitle: CharSequence,
    private val payment: Payment,
    private val confirmedUser: User,
    private val viewAlpha: Float,
    @ColorRes private val stateColor: Int,
    private val hasStartButton: Boolean,
    private val onClickListener: (TallyItem) -> Unit
) : NestedItem<RoundTripNavigationInput>() {

    @LayoutRes
    override fun getLayoutRes() = UI2R.layoutSummaryItem

    override fun bind(binding: RoundTripNavigationInput, position: Int) {
        // The state colour is resolved once and shared by the end time text and the end title.
        val color = context.getColorCompat(stateColor)

        // When endTime is null the text is cleared and only its color is set.
        binding.endTimeText.text = endTime?.let {
            // The end time always uses formatTime, with no choice of format.
            CalendarUtil.formatTime(context, it)
        }
        binding.endTimeText.setTextColor(color)
        binding.endTitleText.text = endTitle
        binding.endTitleText.setTextColor(color)

        // The foreground is cleared on each bind, so none stays from an earlier item on a reused
        // row.
        binding.userPrice.root.foreground = null
        bindUserItem(
            binding.userPrice,
            confirmedUser,
            payment,
            photoDownloader,
            viewAlpha
        )

        with(binding.root) {
            // Setting the listener on every bind makes a reused row report this item.
            setOnClickListener(::onItemClick)
            isClickable = true
            isFocusable = true
        }
        // The separator is shown on every bind.
        binding.separator.visibility = View.VISIBLE
    }

    override fun checkSameContent(other: TallyItem): Boolean {
        // Any other TallyItem type gives false. viewAlpha uses Float equality, so a NaN alpha
        // never matches.
        return (other is SummaryItem) &&
            isDriving == other.isDriving &&
            startTime == other.startTime &&
            startTitle == other.startTitle &&
            endTime == other.endTime &&
            endTitle == other.endTitle &&
            payment == other.payment &&
            viewAlpha == other.viewAlpha &&
            stateColor == other.stateColor &&
            confirmedUser == other.confirmedUser &&
            hasStartButton == other.hasStartButton
    }

    /**
     * The callback receives the item, not the tapped view.
     */
    private fun onItemClick(view: View) {
        onClickListener(this)
    }
}
