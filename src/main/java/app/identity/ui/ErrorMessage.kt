/*
 * Models the error text to show: an integer ID, a ready string, or one of three markers with no
 * data.
 */
package app.identity.ui

sealed interface ErrorMessage {
    data class Error(val errorMessageId: Int) : ErrorMessage
    object NoMessage : ErrorMessage
    object NoError : ErrorMessage
    data class LocalizedErrorMessage(
        val localizedErrorMessage: String,
    ) : ErrorMessage

    object Unspecified : ErrorMessage
}
