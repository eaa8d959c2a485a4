/*
 * Holds the text, image and button callbacks for an identity check explanation screen.
 */
package app.identity.ui

import identitycheck.DocumentCaptureContract.DocumentCaptureNavigation

/**
 * Only documentCaptureNavigation and quitResultCode are optional, and both default to null. Both
 * click lambdas must be passed.
 */
data class IdentityCheckExplanationUiState(
    val description: String,
    val imageResId: Int,
    val isBackEnabled: Boolean,
    val onPrimaryButtonClick: () -> Unit,
    val onSecondaryButtonClick: () -> Unit,
    val documentCaptureNavigation: DocumentCaptureNavigation? = null,
    val primaryCtaTitle: String,
    val quitResultCode: Int? = null,
    val secondaryCtaTitle: String,
    val title: String,
)
