/*
 * Streams the URL as a Flow that emits Loading, Idle, or Success carrying a java.net.URL.
 */
package app.identity3

import java.net.URL
import kotlinx.coroutines.flow.Flow

interface UrlStateSource {
    sealed class UrlState {
        object Loading : UrlState()
        object Idle : UrlState()
        data class Success(val url: URL) : UrlState()
    }

    fun observeUrl(): Flow<UrlState>
}
