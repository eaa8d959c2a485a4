package ui2

import navigation.PromoCodeSuccessNavInput
import navigation.ReferralSuccessNavInput
import text.TextResource2

/** What the code entry does with a submitted code: wait, sign in again, show an error, or open the success screen of a promo or referral code. */
sealed interface BenefitCodeUsageEvent {
    data object Loading : BenefitCodeUsageEvent
    data object ReauthRequired : BenefitCodeUsageEvent
    data class ShowError(val message: TextResource2) : BenefitCodeUsageEvent
    data class ShowPromotionalBanner(val details: PromoCodeSuccessNavInput.PromotionalDetails) : BenefitCodeUsageEvent
    data class ShowReferralBanner(val details: ReferralSuccessNavInput.ReferralDetails) : BenefitCodeUsageEvent
}
