/*
 * Referrer view data with the code, button label and share message, all non-null.
 */
package app.referral2

data class ReferrerInformation(
    val title: String,
    val description: ReferrerDescription,
    val code: String,
    val ctaLabel: String,
    val shareMessage: String,
)
