/*
 * Exposes document type ids as a Flow of states: Loading, Empty, or Success carrying a list of id
 * strings.
 */
package app.identity3

import kotlinx.coroutines.flow.Flow

interface DocumentTypeSource {
    sealed class DocumentTypesState {
        object Loading : DocumentTypesState()
        object Empty : DocumentTypesState()
        data class Success(val documentTypeIds: List<String>) : DocumentTypesState()
    }

    fun observeDocumentTypes(): Flow<DocumentTypesState>
}
