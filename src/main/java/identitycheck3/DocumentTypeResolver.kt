/*
 * Maps a document type id string to an SDK DocumentType plus a label string resource. It reports
 * unsupported when the id names no enum constant or the type has no label.
 */
package identitycheck3

import androidx.annotation.StringRes
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R

/**
 * Resolves a document type id to the ixsafen sdk document type along with its localized label.
 */
class DocumentTypeResolver {
    /**
     * Uppercasing makes "passport" match PASSPORT. valueOf fails for unknown names and
     * getOrDefault turns that into UnsupportedDocumentType. A type without a label returns it
     * early from the whole function.
     */
    fun resolveDocumentType(documentTypeId: String): DocumentTypeResult =
        runCatching { DocumentType.valueOf(documentTypeId.uppercase()) }
            .mapCatching { documentType ->
                val localizedLabel = documentType.toLabelResId() ?: return DocumentTypeResult.UnsupportedDocumentType
                DocumentTypeResult.SupportedDocumentType(documentType, localizedLabel)
            }.getOrDefault(DocumentTypeResult.UnsupportedDocumentType)

    @StringRes
    private fun DocumentType.toLabelResId(): Int? = when (this) {
        DocumentType.PASSPORT -> R.string.ixsafen_doc_select_button_passport
        DocumentType.NATIONAL_IDENTITY_CARD -> R.string.ixsafen_doc_select_button_id
        DocumentType.DRIVING_LICENCE -> R.string.ixsafen_doc_select_button_license
        DocumentType.RESIDENCE_PERMIT -> R.string.ixsafen_doc_select_button_permit
        else -> null
    }

    sealed interface DocumentTypeResult {
        object UnsupportedDocumentType : DocumentTypeResult

        data class SupportedDocumentType(val type: DocumentType, @StringRes val localizedLabelId: Int) :
            DocumentTypeResult
    }
}
