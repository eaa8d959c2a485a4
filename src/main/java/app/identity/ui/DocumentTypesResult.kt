/*
 * Sealed load outcome for document types: Loading, Success with the list, Empty, or Error with a
 * string resource id.
 */
package app.identity.ui

import androidx.annotation.StringRes

sealed interface DocumentTypesResult {
    object Loading : DocumentTypesResult
    data class Success(val documentTypes: List<DocumentTypeUiModel>) : DocumentTypesResult
    object Empty : DocumentTypesResult
    data class Error(@param:StringRes val errorMessageId: Int) : DocumentTypesResult
}
