/*
 * Renders one user history row from a UserHistoryViewItemUiModel: photo, display name and payment
 * text, with the whole row clickable through the supplied callback. Equality of ui models tells
 * the list whether a row's content changed.
 */
package user.history

import android.content.Context
import android.widget.ImageView
import androidx.core.net.toUri
import androidx.core.view.isVisible
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import databinding.ItemUserHistoryBinding
import resources.DrawableIds
import imagepicker.PhotoDownloader
import app.itinerary.LayoutIds
import app.quickstart.common.ExtraResourceIds

class UserHistoryViewItem(
    private val photoDownloader: PhotoDownloader,
    private val uiModel: UserHistoryViewItemUiModel,
    private val onClickListener: () -> Unit
) : NestedItem<ItemUserHistoryBinding>() {

    /**
     * Each bind sets the content, then reinstalls the click listener and the clickable and
     * focusable flags on the root.
     */
    override fun bind(binding: ItemUserHistoryBinding, position: Int) {
        binding.bindContent(uiModel)
        binding.root.setOnClickListener { onClickListener() }
        binding.root.isClickable = true
        binding.root.isFocusable = true
    }

    override val layoutRes: Int
        get() = LayoutIds.itemUserHistory

    /**
     * Uses data-class equality of the ui models, so two items with equal models count as the same
     * content even if their click callbacks differ.
     */
    override fun checkSameContent(other: TallyItem): Boolean =
        other is UserHistoryViewItem && uiModel == other.uiModel

    private fun ItemUserHistoryBinding.bindContent(
        uiModel: UserHistoryViewItemUiModel
    ) {
        // User Photo
        imgUserPhoto.loadPhoto(uiModel.user?.photoLocation, uiModel.alpha)

        val username = uiModel.user?.displayName
        // The name is hidden when null, empty or whitespace-only, though its text is still
        // assigned.
        tvUserName.isVisible = username?.isNotBlank() == true
        tvUserName.text = username
        // The price-before-discount view is always hidden in this row.
        tvPriceBeforeDiscount.isVisible = false

        // Payment status
        paymentLabel.alpha = uiModel.alpha
        // Unpaid shows a localised label; Paid shows its preformatted price string.
        paymentLabel.text = uiModel.payment.formatPayment(root.context)

        imgChevron.isVisible = true
    }

    /**
     * A null or blank URL hides the image and skips the download. Otherwise the image is shown
     * with the model's alpha, the placeholder is used while loading, and the callback sets the
     * bitmap.
     */
    private fun ImageView.loadPhoto(photoUrl: String?, alpha: Float) {
        if (photoUrl.isNullOrBlank()) {
            isVisible = false
            return
        }

        isVisible = true
        this.alpha = alpha

        photoDownloader.loadPhoto(photoUrl.toUri(), this, DrawableIds.photoPlaceholder) { setImageBitmap(it) }
    }

    private fun UserHistoryViewItemUiModel.Payment2.formatPayment(context: Context): String =
        when (this) {
            is UserHistoryViewItemUiModel.Payment2.Unpaid -> context.getString(ExtraResourceIds.unpaidLabel)
            is UserHistoryViewItemUiModel.Payment2.Paid -> formattedPricePaid
        }
}
