/*
 * Fills payment list rows, either with one user's avatar, first name and price or with a gallery
 * of up to three photos and the price. Both row binders share bindPriceViews. For free payments it
 * shows a free label; otherwise it shows the price to pay, plus a struck-through pre-discount
 * price when one exists. photoAlpha dims photos and price text together. loadPhoto is a separate
 * helper that hides the image when there is no URL.
 */
package payment.userui

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.format.getFirstName
import app.quickstart.common.R
import avatar.loadAvatar
import com.syleto.squirrel.common.model.Payment
import com.syleto.squirrel.common.model.PaymentMode
import com.syleto.squirrel.common.model.User
import bindings.ListItemUserPriceMultiplePhotosBinding
import databinding.PaymentListRowUserBinding
import designsystem.R as DesignSystemR
import imagepicker.PhotoDownloader
import views.hideGone
import views.setStrikethrough

internal fun PaymentListRowUserBinding.bindUserItem(user: User?, payment: Payment, photoDownloader: PhotoDownloader, photoAlpha: Float) {
    imgUserPhoto.loadAvatar(photoDownloader, user?.photoLocation, photoAlpha)
    // Plain let, not ?.let, so a null user still runs the block with null and hides the name view.
    user?.getFirstName().let {
        tvUserName.run {
            visibility = if (it.isNullOrBlank()) View.GONE else View.VISIBLE
            text = it
        }
    }
    root.context.bindPriceViews(payment, photoAlpha, tvPriceToPay, tvPriceBeforeDiscount)
}

internal fun ListItemUserPriceMultiplePhotosBinding.bindPhotoGallery(userPhotosToDisplay: List<String?>?, payment: Payment?, photoDownloader: PhotoDownloader, photoAlpha: Float) {
    root.context.bindPriceViews(payment, photoAlpha, tvPriceToPay, tvPriceBeforeDiscount)
    // With no photos, only the first slot shows the placeholder; slots 1 and 2 are hidden.
    if (userPhotosToDisplay.isNullOrEmpty()) {
        imgUserPhoto0.visibility = View.VISIBLE
        imgUserPhoto1.visibility = View.GONE
        imgUserPhoto2.visibility = View.GONE
        photoDownloader.load(null, imgUserPhoto0, DesignSystemR.drawable.ic_avatar_placeholder)
    } else {
        // Slots past the list's end get null; for example, a two-photo list passes null to slot 2.
        imgUserPhoto0.loadAvatar(photoDownloader, userPhotosToDisplay.getOrNull(0), photoAlpha)
        imgUserPhoto1.loadAvatar(photoDownloader, userPhotosToDisplay.getOrNull(1), photoAlpha)
        imgUserPhoto2.loadAvatar(photoDownloader, userPhotosToDisplay.getOrNull(2), photoAlpha)
    }
}

private fun Context.bindPriceViews(payment: Payment?, photoAlpha: Float, tvPriceToPay: TextView, tvPriceBeforeDiscount: TextView) {
    // A null payment or null mode binds nothing here and falls through to the generic binding
    // below. FREE returns early, and the paid modes fall through.
    when (payment?.mode) {
        null -> Unit
        PaymentMode.FREE -> {
            tvPriceBeforeDiscount.hideGone()
            tvPriceToPay.let {
                it.text = getString(R.string.pax_completed_trip_labels_free)
                it.alpha = photoAlpha
            }
            return
        }
        PaymentMode.PAY_BY_BBL_VIA_PAYPAL,
        PaymentMode.PAY_BY_BBL_TO_WALLET,
        PaymentMode.PAY_TO_WALLET,
        PaymentMode.PAY_ONLINE -> Unit
    }
    // The pre-discount view is hidden when that text is null or blank; otherwise it is shown with
    // a strikethrough.
    tvPriceBeforeDiscount.let {
        it.visibility = if (payment?.formattedPriceBeforeDiscount.isNullOrBlank()) View.GONE else View.VISIBLE
        it.text = payment?.formattedPriceBeforeDiscount
        it.setStrikethrough()
    }
    // The price text takes the same alpha as the photos.
    tvPriceToPay.let {
        it.text = payment?.formattedPriceToPay
        it.alpha = photoAlpha
    }
}

/**
 * Null or blank URLs hide the view. Otherwise the view is made visible and dimmed before loading,
 * with the avatar placeholder passed to the loader.
 */
fun ImageView.loadPhoto(photoDownloader: PhotoDownloader, photoUrl: String?, alpha: Float) {
    if (photoUrl.isNullOrBlank()) visibility = View.GONE
    else {
        this.visibility = View.VISIBLE
        this.alpha = alpha
        photoDownloader.load(Uri.parse(photoUrl), this, DesignSystemR.drawable.ic_avatar_placeholder)
    }
}
