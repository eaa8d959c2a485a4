/*
 * Binds a row of a user's photos with payment info and a subtitle; the row is always clickable and
 * reports itself to the click callback.
 */
package payment.userui

import androidx.annotation.ColorRes
import androidx.core.view.isVisible
import app.itinerary.R
import com.syleto.android.localdatetime.HourMinute
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.Payment
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import bindings.PriceIncludeBindingBase
import imagepicker.PhotoDownloader

/**
 * Unlike UserInfoRowItem, the payment and photo list are required here, and there is no enabled
 * state or title color.
 */
internal class UserPhotosItem(
    private val photoDownloader: PhotoDownloader,
    private val isDriving: IsDriving?,
    private val time: HourMinute,
    private val title: CharSequence,
    private val subtitle: CharSequence,
    private val payment: Payment,
    private val userPhotosToDisplay: List<String>,
    private val viewAlpha: Float,
    @ColorRes private val backgroundColor: Int,
    private val onClickListener: (TallyItem) -> Unit
) : NestedItem<PriceIncludeBindingBase>() {

    /**
     * photoDownloader and onClickListener are not compared, so replacing only them counts as
     * unchanged content.
     */
    override fun checkSameContent(other: TallyItem): Boolean {
        return (other is UserPhotosItem)
            && isDriving == other.isDriving
            && time == other.time
            && title == other.title
            && subtitle == other.subtitle
            && payment == other.payment
            && viewAlpha == other.viewAlpha
            && backgroundColor == other.backgroundColor
            && userPhotosToDisplay == other.userPhotosToDisplay
    }

    override fun getLayoutRes() = R.layout.list_item_user_payement_photos

    override fun bind(binding: PriceIncludeBindingBase, position: Int) {
        // Only the subtitle text is written directly; everything else goes to the shared gallery
        // helper along with the userInfo sub-binding.
        binding.titleText.text = subtitle
        val priceBinding = binding.userInfo
        bindPhotoGallery(priceBinding, userPhotosToDisplay, payment, photoDownloader, viewAlpha)

        // The row is always clickable and focusable and the image is always visible, unlike the
        // hasClick switch in UserInfoRowItem.
        with(binding.root) {
            setOnClickListener { onClickListener(this@UserPhotosItem) }
            isClickable = true
            isFocusable = true
        }
        with(binding.imageView) {
            isVisible = true
        }
    }
}
