package navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the referral-code success screen shows: the texts of the banner the backend sent for a used referral code. */
sealed interface ReferralSuccessNavInput : Parcelable {
    @Parcelize
    data class ReferralDetails(
        val title: String,
        val description: String,
        val primaryCtaTitle: String,
        val secondaryCtaTitle: String,
    ) : ReferralSuccessNavInput
}
