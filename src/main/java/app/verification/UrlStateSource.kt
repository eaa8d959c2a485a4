/*
 * Exposes a flow whose states are idle, loading, or a success carrying a java.net.URL.
 */
package app.verification

import java.net.URL
import kotlinx.coroutines.flow.Flow

interface UrlStateSource {
    fun observeUrlState(): Flow<UrlState>

    sealed class UrlState {
        object UrlIdle : UrlState()
        data class Success(val url: URL) : UrlState()
        object UrlLoading : UrlState()
    }
}
