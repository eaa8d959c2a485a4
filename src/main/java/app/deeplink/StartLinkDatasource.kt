/*
 * Turns submitted start-link URIs into shared states. Each URI is emitted on a replaying event
 * flow, then processed and handled once in an eagerly shared mapping, and the latest result is
 * replayed to every later collector. Observers get that state with the consumed flag read at
 * delivery time, so after markConsumed a replayed success shows as consumed until the next link
 * arrives. Processing failures become Error states and do not end the flow.
 */
package app.deeplink

import app.network3.logSevereThrowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import java.net.URI
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException

/**
 * A data source for start-link [URI]s, which are processed, tracked and shared as [StartLinkState]s.
 */
class StartLinkDatasource(
    private val coroutineScope: CoroutineScope,
    private val startLinkProcessor: StartLinkProcessor,
    private val startLinkTracker: StartLinkHandler
) {
    sealed interface StartLinkState {
        data class Success(val startLink: DeepLink?, val isConsumedForUserInteraction: Boolean) : StartLinkState
        data class Error(val startLink: DeepLink.Unsupported?) : StartLinkState
    }

    /**
     * A replay of one keeps the latest URI, so it still reaches the sharing coroutine if emitted
     * before that coroutine subscribes.
     */
    private val startLinkEvents = MutableSharedFlow<URI?>(replay = 1)
    /**
     * Processing and handling run once per URI in coroutineScope, not once per observer.
     */
    private val startLinkStates: SharedFlow<StartLinkState> = startLinkEvents
        .map { startLinkUri ->
            try {
                val startLink = startLinkUri?.let { startLinkProcessor.process(it) }
                // Only a non-null processed link is passed to the tracker.
                startLink?.let(startLinkTracker::handle)
                // Reset as the new link's state is produced, so it reaches observers as unconsumed.
                consumed = false
                StartLinkState.Success(startLink, isConsumedForUserInteraction = false)
            } catch (e: Throwable) {
                // Cancellation is rethrown so that cancelling the scope stops the flow instead of
                // being logged as a failure.
                if (e is CancellationException) throw e
                logger.logSevereThrowable(e, "Failed to process the start-link URI: {0}", startLinkUri.toString())
                // A null URI yields Error(null).
                StartLinkState.Error(startLinkUri?.let { DeepLink.Unsupported(it) })
            }
        }.shareIn(coroutineScope, started = SharingStarted.Eagerly, replay = 1)

    @Volatile
    private var consumed = false

    /**
     * Successes are copied with the current consumed flag; errors pass through unchanged.
     */
    fun observeStartLinks(): Flow<StartLinkState> = startLinkStates.map {
        when (it) {
            is StartLinkState.Error -> it
            is StartLinkState.Success -> it.copy(isConsumedForUserInteraction = consumed)
        }
    }

    fun submitStartLink(uri: URI?) {
        // Emitting in the scope keeps this call non-suspending for the caller.
        coroutineScope.launch { startLinkEvents.emit(uri) }
    }

    fun markConsumed() {
        consumed = true
    }

    companion object {
        private val logger = Logger.getLogger(StartLinkDatasource::class.java.simpleName)
    }
}
