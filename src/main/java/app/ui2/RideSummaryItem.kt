/*
 * Binds one ride's summary row: start and end times with their titles, a driving icon on the start
 * title, the confirmed user's price view and a click callback. Every shown value comes in through
 * the constructor and is written to the binding on each bind. checkSameContent tells the list
 * whether a rebind is needed by comparing those same display values.
 */
package app.ui2

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.itinerary.IsDrivingDrawables
import com.syleto.android.localdatetime.HourMinute
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.getColorCompat
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.Payment
import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.common.readBooleanResource
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import imagepicker.PhotoDownloader
import payment.userui.bindUserItem
import ui.binding3.RideSummaryBinding

/**
 * Item showing a ride's start and end times and titles, and the confirmed user's price.
 */
internal class RideSummaryItem(private val context: Context, private val photoDownloader: PhotoDownloader, private val isDriving: IsDriving, private val startTime: HourMinute,
                               private val startTitle: CharSequence, @ColorRes private val titleColorRes: Int, private val endTime: HourMinute?,
                               private val endTitle: CharSequence, private val payment: Payment, private val confirmedUser: User,
                               private val viewAlpha: Float, @ColorRes private val stateColor: Int, private val hasStartButton: Boolean,
                               private val onClickListener: (TallyItem) -> Unit) : NestedItem<RideSummaryBinding>() {
    /**
     * Compares every displayed value but not the context, photo downloader or click callback, so
     * replacing only those is not seen as a content change.
     */
    override fun checkSameContent(other: TallyItem): Boolean =
            other is RideSummaryItem
                    && isDriving == other.isDriving
                    && startTime == other.startTime
                    && startTitle == other.startTitle
                    && titleColorRes == other.titleColorRes
                    && endTime == other.endTime
                    && endTitle == other.endTitle
                    && payment == other.payment
                    && viewAlpha == other.viewAlpha
                    && stateColor == other.stateColor
                    && confirmedUser == other.confirmedUser
                    && hasStartButton == other.hasStartButton

    override fun bind(binding: RideSummaryBinding, position: Int) {
        // Resolved once and used for both end views.
        val tintColor = context.getColorCompat(stateColor)

        // The boolean resource chooses between time formatting without AM/PM and the regular
        // format; only the start time takes this choice, and the end time always uses formatTime.
        if (context.readBooleanResource()) {
            binding.startTimeView.text = CalendarUtil.formatTimeWithoutAmPm(context, startTime.toDate())
        } else {
            binding.startTimeView.text = CalendarUtil.formatTime(context, startTime)
        }
        binding.startTitleView.text = startTitle
        // The start title takes its own color resource, while the end views use the state color.
        binding.startTitleView.setTextColor(ContextCompat.getColor(binding.startTitleView.context, titleColorRes))
        IsDrivingDrawables.setDrivingDrawableStart(binding.startTitleView, isDriving)

        // endTime is optional; its text is cleared when no value is present.
        if (endTime != null) {
            binding.endTimeView.text = CalendarUtil.formatTime(context, endTime)
        } else {
            binding.endTimeView.text = null
        }
        binding.endTimeView.setTextColor(tintColor)
        binding.endTitleView.text = endTitle
        binding.endTitleView.setTextColor(tintColor)

        with(binding.userPriceLive) {
            // The foreground is cleared before bindUserItem fills the view with the user, payment
            // and alpha.
            root.foreground = null
            bindUserItem(confirmedUser, payment, photoDownloader, viewAlpha)
        }

        // Made clickable and focusable so the row reacts to the listener set just above.
        binding.root.apply {
            setOnClickListener { onClickListener(this@RideSummaryItem) }
            isClickable = true
            isFocusable = true
        }
    }

    override val layoutRes: Int
        get() = LayoutIds.rideSummaryItem
}
