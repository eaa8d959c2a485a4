package navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the promo-code success screen shows: the texts of the banner the backend sent for a used promo code. */
sealed interface PromoCodeSuccessNavInput : Parcelable {
    @Parcelize
    data class PromotionalDetails(
        val title: String,
        val description: String,
        val ctaTitle: String,
    ) : PromoCodeSuccessNavInput
}
