package app.identity.ui

/**
 * The document type step's answer to a selection: confirmed as it is, or waiting for more input
 * (the driving licence's format).
 */
sealed interface DocumentTypeEvent {
    data class SelectionConfirmed(val documentType: DocumentTypeUiModel) : DocumentTypeEvent
    data class SelectionNeedsInput(val documentType: DocumentTypeUiModel) : DocumentTypeEvent
}
