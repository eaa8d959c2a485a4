package app.chatstatus

import app.destination.Destination
import app.network3.logConfig
import app.network3.logSevereThrowable
import deeplink.StartLinkHandler
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

/**
 * Use case responsible for monitoring potential unconsumed start-links.
 */
class UnconsumedStartLinkInteractor(
    private val defaultDispatcher: CoroutineDispatcher,
    private val startLinkRepository: StartLinkHandler,
) {
    /**
     * Returns a Flow that emits potentially unconsumed start-links.
     *
     * Every emitted start-link is marked as consumed; on error the start-link is marked as consumed as well.
     *
     * @return A flow of unconsumed start-link destinations.
     */
    fun observeUnconsumedStartLink(): Flow<Destination> {
        // Non-Success states and already consumed links are dropped, and equal consecutive
        // destinations are emitted once.
        return startLinkRepository.getStartLink()
            .filterIsInstance<StartLinkHandler.StartLinkState.Success>()
            .filterNot { it.isConsumedForUserInteraction }
            .mapNotNull { it.startLink }
            .onEach {
                logger.logConfig("🏠 Marking start-link {0} as 'consumed'", it)
                // Runs before the destination is passed downstream, so the link is marked consumed
                // even if the collector ignores it.
                startLinkRepository.dismiss()
            }
            .catch {
                logger.logSevereThrowable(it, "🏠 Error while fetching the potential app start-link")
                // After an upstream error the flow completes without emitting; dismissing here
                // keeps the failing start-link from staying unconsumed.
                startLinkRepository.dismiss()
            }
            .distinctUntilChanged()
            .flowOn(defaultDispatcher)
    }

    companion object {
        private val logger = Logger.getLogger(UnconsumedStartLinkInteractor::class.java.simpleName)
    }
}
