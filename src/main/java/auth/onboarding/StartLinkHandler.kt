package auth.onboarding

import app.user2.SignUpOrigin
import java.net.URI
import kotlinx.coroutines.flow.Flow

interface StartLinkHandler {
    fun openStartLink(startLinkUri: URI?)
    fun reset()
    fun startLinkResults(): Flow<StartLinkResult>

    sealed interface StartLinkResult {
        data class Success(
            val startLink: SignUpOrigin?
        ) : StartLinkResult

        // Error only carries an Other origin, which may be null; Success takes any SignUpOrigin.
        data class Error(
            val startLink: SignUpOrigin.Other?
        ) : StartLinkResult
    }
}
