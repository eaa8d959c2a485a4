package app.content

import app.carpool4.TortaLioData
import carpool.preferences.CarpoolCategory
import carpool.preferences.CarpoolStatus
import kotlinx.coroutines.flow.Flow

interface ContentRepository {
    val results: Flow<ContentResult?>
    /**
     * Updates the status of the category and syncs with server.
     */
    suspend fun updateStatus(category: CarpoolCategory, status: CarpoolStatus): SyncResult

    /**
     * The result of updateStatus. It reports an invalid auth token apart from other errors.
     */
    sealed interface SyncResult {
        data object Success: SyncResult
        data object Error: SyncResult
        data object InvalidAuthToken: SyncResult
    }

    /**
     *  Content emitted by [results]: [Success] holds the loaded content, otherwise an error or an invalid auth token.
     */
    sealed interface ContentResult {
        /**
         * Only Success carries data. The other cases are singletons with no payload.
         */
        data class Success(val content: TortaLioData): ContentResult
        data object Error: ContentResult
        data object InvalidAuthToken: ContentResult
    }
}
