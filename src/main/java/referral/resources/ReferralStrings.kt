/*
 * Gives the referral screens their drawable ids: a step icon for each state, plus success
 * illustrations.
 */
package referral.resources

import com.syleto.squirrel.R

/** Resources of the referral screens. */
object ReferralStrings {
    val toDoIconRes = R.drawable.ic_referral_step_todo
    val inProgressIconRes = R.drawable.ic_referral_step_in_progress
    val completedIconRes = R.drawable.ic_referral_step_completed
    /**
     * Same drawable as promoCodeSuccessIllustration below.
     */
    val imageResId = R.drawable.img_referral_success
    val promoCodeSuccessIllustration = R.drawable.img_referral_success
}
