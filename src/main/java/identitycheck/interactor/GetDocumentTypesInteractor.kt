/*
 * Maps the source's stream of document-type states onto DocumentTypesResult, one result for each
 * upstream emission. An Empty state is reported as Failure. On Success, duplicate ids are dropped,
 * keeping first-seen order, and each remaining id is wrapped in an IdentityDocumentType.
 */
package identitycheck.interactor

import app.identity2.IdentityDocumentType
import app.identity3.DocumentTypeSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetDocumentTypesInteractor(private val documentTypeRepository: DocumentTypeSource) {
  sealed interface DocumentTypesResult {
    object Loading : DocumentTypesResult

    object Failure : DocumentTypesResult

    data class Success(val documentTypes: List<IdentityDocumentType>) : DocumentTypesResult
  }

  operator fun invoke(): Flow<DocumentTypesResult> =
    documentTypeRepository.observeDocumentTypes().map { documentTypesState ->
      when (documentTypesState) {
        is DocumentTypeSource.DocumentTypesState.Loading -> {
          DocumentTypesResult.Loading
        }

        is DocumentTypeSource.DocumentTypesState.Empty -> {
          // An empty list is treated as a failure, so callers never get a Success with no types.
          DocumentTypesResult.Failure
        }

        is DocumentTypeSource.DocumentTypesState.Success -> {
          // For ids [x, y, x] this gives [IdentityDocumentType(x), IdentityDocumentType(y)].
          DocumentTypesResult.Success(
            documentTypesState.documentTypeIds
              .distinct()
              .map { IdentityDocumentType(it) }
          )
        }
      }
    }
}
