/*
 * Two click results for the identity-check banner: open document capture, or open success.
 */
package com.syleto.squirrel.feature.triprequest.model

sealed interface IdentityCheckBannerClickUiState {
    data object OpenIdentityCheckDocumentCapture : IdentityCheckBannerClickUiState

    data object OpenIdentityCheckSuccess : IdentityCheckBannerClickUiState
}
