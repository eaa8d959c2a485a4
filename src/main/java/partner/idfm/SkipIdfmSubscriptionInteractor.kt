package partner.idfm

import app.network3.logSevereThrowable
import partner.PartnerSessionActions
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException

class SkipIdfmSubscriptionInteractor(
    private val preferenceRepository: PartnerSessionActions,
    private val sessionId: String,
) {

    /**
     * Ends the session for sessionId; any failure other than cancellation is logged and swallowed, so
     * callers never get any other exception from this call.
     */
    suspend operator fun invoke() {
        try {
            preferenceRepository.terminateSession(sessionId)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            logger.logSevereThrowable(throwable, "🚇 Failed to set last session id that skipped IDFM subscription")
        }
    }

    companion object {
        private val logger = Logger.getLogger(SkipIdfmSubscriptionInteractor::class.java.simpleName)
    }
}
