package app.threeds.challenge

import com.adyen.threeds2.ChallengeResult
import com.adyen.threeds2.ChallengeStatusHandler

/**
 * Relays the Adyen SDK's `ChallengeStatusHandler.onCompletion` callback to the handler set
 * with [setHandler].
 *
 * If `onCompletion` fires before a handler is set, the result is buffered
 * in [pendingResult] and delivered once the handler is set.
 */
object ChallengeCompletionRelay : ChallengeStatusHandler {
    private var handler: ChallengeStatusHandler? = null
    /**
     * Holds one result only: a second onCompletion before a handler exists overwrites the first.
     */
    private var pendingResult: ChallengeResult? = null

    /** Sets the handler. The buffered result, if any, is delivered immediately. */
    fun setHandler(value: ChallengeStatusHandler?) {
        handler = value
        // With a null handler the buffered result is stored again, not lost.
        pendingResult?.let {
            onCompletion(it)
        }
    }

    override fun onCompletion(result: ChallengeResult) {
        val activeHandler = handler
        if (activeHandler != null) {
            activeHandler.onCompletion(result)
            // Cleared only after the handler returns, so a later setHandler never delivers it
            // twice.
            pendingResult = null
        } else {
            // Handler not yet set; buffer for later delivery
            pendingResult = result
        }
    }
}
