/*
 * Sealed outcome of a confirm action: Idle, Loading, success holding an SdkToken, or an error
 * given as ready text or as a string resource id.
 */
package app.identity.ui

import app.identity2.SdkToken

sealed interface ConfirmResult {
    object Idle : ConfirmResult
    object Loading : ConfirmResult
    data class SuccessfullyConfirmed(val sdkToken: SdkToken) : ConfirmResult
    data class LocalizedErrorMessage(val localizedErrorMessage: String) : ConfirmResult
    data class Error(val errorMessageResId: Int) : ConfirmResult
}
