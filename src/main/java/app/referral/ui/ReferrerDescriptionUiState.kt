/*
 * Describes body text plus a link's text, underline flag, theme-attribute color and URL.
 */
package app.referral.ui

import androidx.annotation.AttrRes

data class ReferrerDescriptionUiState(
    val text: String,
    val linkText: String,
    val isLinkTextUnderlined: Boolean,
    @AttrRes val linkTextColorAttrId: Int,
    val linkUrl: String
)
