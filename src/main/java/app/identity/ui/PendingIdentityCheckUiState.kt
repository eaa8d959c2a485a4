package app.identity.ui

import app.ui4.ButtonSpec
import text.TextResource

/**
 * Every field is required; imageRes holds a ButtonSpec.Drawable, not an image resource ID.
 */
data class PendingIdentityCheckUiState(
    val imageRes: ButtonSpec.Drawable,
    val titleRes: TextResource,
    val descriptionRes: TextResource,
    val ctaTitleRes: TextResource,
)
