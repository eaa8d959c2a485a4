/*
 * Streams content for one carpooler as a Flow of sealed outcomes.
 */
package carpool.flow

import app.carpool.model.SuccessContent
import kotlinx.coroutines.flow.Flow

interface CarpoolerContentSource {

    fun observeContent(carpoolerUuid: String): Flow<ContentResult>

    /**
     * Sealed, so a when over a collected result can be exhaustive with no else branch.
     */
    sealed interface ContentResult {
        data object Error : ContentResult
        data object InvalidAuthToken : ContentResult
        data class Success(val content: SuccessContent) : ContentResult
    }
}
