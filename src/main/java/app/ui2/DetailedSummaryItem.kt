/*
 * Binds one trip row that shows a start time and title, an optional end time and title, and the
 * confirmed user with their payment. The row hands itself to a callback when tapped. bind sets the
 * text, colour, foreground and click listener of each view it touches, so a reused holder gets
 * this item's values. checkSameContent decides whether two rows show the same data.
 */
package app.ui2

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.syleto.android.localdatetime.HourMinute
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.getColorCompat
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.Payment
import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.common.readBooleanResource
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import app.itinerary.setDrivingDrawableStart
import imagepicker.PhotoDownloader
import payment.userui.bindUserItem
import ui.binding3.AvailabilitiesViewHolder

/**
 * titleColorRes colours only the start title. stateColor colours the end time and the end title.
 */
class DetailedSummaryItem(
    private val context: Context,
    private val photoDownloader: PhotoDownloader,
    private val isDriving: IsDriving,
    private val startTime: HourMinute,
    private val startTitle: CharSequence,
    @ColorRes private val titleColorRes: Int,
    private val endTime: HourMinute?,
    private val endTitle: CharSequence,
    private val payment: Payment,
    private val confirmedUser: User,
    private val viewAlpha: Float,
    @ColorRes private val stateColor: Int,
    private val onClickListener: (TallyItem) -> Unit
) : NestedItem<AvailabilitiesViewHolder>() {

    @LayoutRes
    override fun getLayoutRes() = UI2R.layoutDetailedSummaryItem

    /**
     * Returns false for any other item type. Context, photoDownloader and onClickListener are not
     * compared.
     */
    override fun checkSameContent(other: TallyItem): Boolean {
        // viewAlpha uses Float equality, so a NaN alpha never counts as the same content.
        return (other is DetailedSummaryItem) &&
            this.isDriving == other.isDriving &&
            this.startTime == other.startTime &&
            this.startTitle == other.startTitle &&
            this.titleColorRes == other.titleColorRes &&
            this.endTime == other.endTime &&
            this.endTitle == other.endTitle &&
            this.payment == other.payment &&
            this.viewAlpha == other.viewAlpha &&
            this.stateColor == other.stateColor &&
            this.confirmedUser == other.confirmedUser
    }

    override fun bind(binding: AvailabilitiesViewHolder, position: Int) {
        // This one resolved colour is shared by the end time text and the end title.
        val color = context.getColorCompat(stateColor)

        // The boolean resource picks the start time format: formatTimeWithoutAmPm on
        // startTime.toDate() when it is true, formatTime otherwise. The end time below always uses
        // formatTime.
        if (context.readBooleanResource()) {
            binding.startTimeText.text =
                CalendarUtil.formatTimeWithoutAmPm(context, startTime.toDate())
        } else {
            binding.startTimeText.text =
                CalendarUtil.formatTime(context, startTime)
        }

        binding.startTitleText.apply {
            text = startTitle
            setTextColor(ContextCompat.getColor(context, titleColorRes))
        }
        // This adds the driving drawable at the start of the title, after its text and colour are
        // set.
        binding.startTitleText.setDrivingDrawableStart(isDriving)

        // When endTime is null the end time text is cleared, and only its color is set below.
        binding.endTimeText.text = endTime?.let {
            CalendarUtil.formatTime(context, it)
        }

        binding.endTimeText.setTextColor(color)
        binding.endTitleText.text = endTitle
        binding.endTitleText.setTextColor(color)

        // The foreground is cleared on every bind, so none stays from an earlier item.
        // bindUserItem then fills the user and price views, with viewAlpha passed through.
        binding.userPrice.root.foreground = null
        bindUserItem(
            binding.userPrice,
            confirmedUser,
            payment,
            photoDownloader,
            viewAlpha,
        )

        with(binding.root) {
            // The click listener is set again on each bind, so a reused row reports this item
            // rather than the one bound before. The row is also made clickable and focusable.
            setOnClickListener(::onItemClick)
            isClickable = true
            isFocusable = true
        }
        // The separator is made visible on every bind.
        binding.separator.visibility = View.VISIBLE
    }

    /**
     * The callback receives the item, not the tapped view.
     */
    private fun onItemClick(view: View) {
        onClickListener(this)
    }
}
