package partner.idfm

import app.network3.logSevereThrowable
import partner.PartnerSessionActions
import java.util.logging.Logger

class SkipIdfmSubscriptionInteractor(
    private val preferenceRepository: PartnerSessionActions,
    private val sessionId: String,
) {

    /**
     * Ends the session for sessionId; any failure is logged and swallowed, so callers never get an
     * exception from this call.
     */
    suspend operator fun invoke() {
        try {
            preferenceRepository.terminateSession(sessionId)
        } catch (throwable: Throwable) {
            logger.logSevereThrowable(throwable, "🚇 Failed to set last session id that skipped IDFM subscription")
        }
    }

    companion object {
        private val logger = Logger.getLogger(SkipIdfmSubscriptionInteractor::class.java.simpleName)
    }
}
