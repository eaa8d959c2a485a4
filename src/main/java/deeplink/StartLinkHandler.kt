package deeplink

import app.destination.Destination
import java.net.URI
import kotlinx.coroutines.flow.Flow

/**
 * The app's start link: opened from a launch URI, observed as a destination, dismissed once used.
 */
interface StartLinkHandler {
    fun getStartLink(): Flow<StartLinkState>

    fun openStartLink(startLinkUri: URI)

    fun dismiss()

    sealed interface StartLinkState {
        data class Success(val startLink: Destination?, val isConsumedForUserInteraction: Boolean) : StartLinkState
        data object Error : StartLinkState
    }
}
