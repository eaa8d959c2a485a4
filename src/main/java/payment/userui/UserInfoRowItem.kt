/*
 * Binds one user's row, showing the time, a colored title with a driving marker, a subtitle, and a
 * photo gallery with payment. The row is dimmed and disabled when isEnabled is false.
 */
package payment.userui

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import app.itinerary.R
import app.itinerary.setDrivingDrawableStart
import com.syleto.android.localdatetime.HourMinute
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.getColorCompat
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.Payment
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import bindings.UserPriceBindingBase
import imagepicker.PhotoDownloader

internal class UserInfoRowItem(
    private val context: Context,
    private val photoDownloader: PhotoDownloader,
    private val isDriving: IsDriving?,
    private val time: HourMinute,
    private val title: CharSequence,
    @ColorRes private val titleColorRes: Int,
    private val subtitle: CharSequence,
    private val payment: Payment?,
    private val userPhotosToDisplay: List<String>?,
    private val viewAlpha: Float,
    @ColorRes private val backgroundColor: Int,
    private val hasClick: Boolean,
    private val isEnabled: Boolean,
    private val onClickListener: (TallyItem) -> Unit
) : NestedItem<UserPriceBindingBase>() {

    /**
     * Only the type is checked, so any two UserInfoRowItem instances share an identity and are
     * told apart solely by checkSameContent.
     */
    override fun checkSameId(other: TallyItem): Boolean {
        return (other is UserInfoRowItem)
    }

    /**
     * context, photoDownloader and onClickListener are left out, so a change to
     * only those does not trigger a rebind.
     */
    override fun checkSameContent(other: TallyItem): Boolean {
        return (other is UserInfoRowItem)
            && isDriving == other.isDriving
            && time == other.time
            && title == other.title
            && titleColorRes == other.titleColorRes
            && subtitle == other.subtitle
            && payment == other.payment
            && viewAlpha == other.viewAlpha
            && backgroundColor == other.backgroundColor
            && userPhotosToDisplay == other.userPhotosToDisplay
            && hasClick == other.hasClick
            && isEnabled == other.isEnabled
    }

    override fun getLayoutRes() = R.layout.list_item_user_payment_info

    override fun bind(binding: UserPriceBindingBase, position: Int) {
        // A disabled row is drawn at half opacity: isEnabled false gives contentLayout an alpha of
        // 0.5f. viewAlpha goes separately to the gallery.
        binding.root.isEnabled = isEnabled
        binding.contentLayout.alpha = if (isEnabled) 1f else 0.5f
        // backgroundColor is a color resource resolved here for the divider, not for the row
        // itself.
        binding.divider.setBackgroundColor(context.getColorCompat(backgroundColor))
        binding.subtitleText.text = CalendarUtil.formatTime(context, time)

        binding.priceText.apply {
            text = title
            setTextColor(ContextCompat.getColor(context, titleColorRes))
            setDrivingDrawableStart(isDriving)
        }

        binding.titleText.apply {
            text = subtitle

        }
        val priceBinding = binding.userInfo
        // Uses the same gallery helper as UserPhotosItem, passing the userInfo sub-binding, the
        // optional photos and payment, and viewAlpha.
        bindPhotoGallery(priceBinding, userPhotosToDisplay, payment, photoDownloader, viewAlpha)

        with(binding.root) {
            // The listener is always attached and passes this item back. Attaching it makes the
            // root clickable, so the flags are reset afterwards from hasClick, which also makes
            // the image invisible when false.
            setOnClickListener { onClickListener(this@UserInfoRowItem) }
            isClickable = hasClick
            isFocusable = hasClick
        }
        with(binding.imageView) {
            isInvisible = !hasClick
        }
    }
}
