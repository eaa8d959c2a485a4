/*
 * Holds the two buttons of a public profile contact section; each button's onClick may be null.
 */
package app.publicprofile2

import text.TextResource

data class PublicProfileContactUiModel(
    val primaryButton: Button,
    val secondaryButton: Button,
) {

    data class Button(
        val iconResId: Int,
        val labelRes: TextResource,
        val onClick: (() -> Unit)?,
    )
}
