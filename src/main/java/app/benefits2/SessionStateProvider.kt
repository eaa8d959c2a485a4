/*
 * Declares a flow of session states that needs no input.
 */
package app.benefits2

import kotlinx.coroutines.flow.Flow

interface SessionStateProvider {
  fun observeState(): Flow<SessionState>

  sealed interface SessionState {
    data object Progress : SessionState
    // Footer is nullable; title and content are always set.
    data class Success(
      val title: String,
      val content: String,
      val footer: String?
    ) : SessionState
    data object InvalidAuthToken : SessionState
    data object Error : SessionState
  }
}
