/*
 * Holds resource ids, a plural title, a referral flag and nullable referral texts for a
 * request-accepted screen.
 */
package app.requestaccepted

import text.PluralText

data class RequestAcceptedUiState(
    val imageResId: Int,
    val title: PluralText,
    val descriptionResId: Int,
    val showReferralCard: Boolean,
    val referralTitle: String?,
    val referralDescription: String?,
    val ctaTitleResId: Int
)
