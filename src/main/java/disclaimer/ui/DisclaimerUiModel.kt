package disclaimer.ui

import androidx.annotation.DrawableRes

data class DisclaimerUiModel(
    @DrawableRes val iconResId: Int? = null,
    val text: String,
    val textLink: HyperlinkedText? = null
){
    /**
     * linkText should occur inside text; only its first occurrence is styled.
     */
    data class HyperlinkedText(
        val linkText: String, // part of text that is shown as a clickable link
        val onLinkClick: () -> Unit,
    )
}
