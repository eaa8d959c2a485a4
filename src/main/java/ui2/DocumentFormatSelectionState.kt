package ui2

import app.identity.ui.DocumentTypeUiModel

/**
 * The driving licence format picker's outcome: the document type with the chosen format, or an
 * error message.
 */
sealed interface DocumentFormatSelectionState {
    data class Selected(val documentType: DocumentTypeUiModel) : DocumentFormatSelectionState
    data class Error(val errorMessageResId: Int) : DocumentFormatSelectionState
}
