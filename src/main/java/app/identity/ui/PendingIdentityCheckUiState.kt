package app.identity.ui

import app.design.ButtonSpec
import app.design.TextResource

/**
 * Every field is required; imageRes holds a ButtonSpec.ButtonKind, not an image resource ID.
 */
data class PendingIdentityCheckUiState(
    val imageRes: ButtonSpec.ButtonKind,
    val titleRes: TextResource,
    val descriptionRes: TextResource,
    val ctaTitleRes: TextResource,
)
