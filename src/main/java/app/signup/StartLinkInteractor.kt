package app.signup

import app.network3.logConfig
import app.network3.logSevereThrowable
import app.user2.SignUpOrigin
import auth.onboarding.StartLinkHandler
import auth.onboarding.StartLinkHandler.StartLinkResult
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Interactor responsible for retrieving and exploiting the start-link details.
 */
class StartLinkInteractor(
    private val startLinkRepository: StartLinkHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    /**
     * Error can carry only an Other origin, while Success accepts any SignUpOrigin or null.
     */
    sealed interface StartLinkState {

        /**
         * State issued when the sign in details have been successfully retrieved.
         *
         * @property startLink the start-link associated with the authentication flow. Can be null if no start link is
         * associated with the authentication flow.
         */
        data class Success(val startLink: SignUpOrigin?) : StartLinkState

        /**
         * State issued when the sign in details could not be retrieved.
         *
         * @property startLink the start-link associated with the authentication flow. Can be null if no start link is
         * associated with the authentication flow.
         */
        data class Error(val startLink: SignUpOrigin.Other?) : StartLinkState
    }

    companion object {
        private val logger = Logger.getLogger(StartLinkInteractor::class.java.simpleName)
    }

    /**
     * onEach runs before map, so reset happens before the matching state reaches collectors. Any
     * exception thrown upstream, including one from reset or map, ends the flow after a single
     * Error(null). Exceptions thrown by the collector are not caught.
     */
    operator fun invoke(): Flow<StartLinkState> = startLinkRepository
        .startLinkResults()
        .onStart { logger.logConfig("\uD83D\uDD13 Fetching sign in details by combining start-link & sign-in repositories") }
        .onEach { startLinkResult -> markStartLinkAsConsumedIfRelevant(startLinkResult) }
        .map {
            when (it) {
                is StartLinkResult.Error -> StartLinkState.Error(it.startLink)
                is StartLinkResult.Success -> StartLinkState.Success(it.startLink)
            }
        }
        .catch {
            logger.logSevereThrowable(it, "Fail to fetch & process the start-link")
            // The failing result's origin is unknown at this point, so no start-link is attached.
            emit(StartLinkState.Error(null))
        }
        .flowOn(defaultDispatcher)

    /**
     * Marks the start-link as consumed when a successful result carries an origin that is not to be kept.
     *
     * @param startLinkResult entity describing the result of the start-link actions.
     */
    private fun markStartLinkAsConsumedIfRelevant(startLinkResult: StartLinkResult) {
        // Error results never trigger reset. A success triggers it for a null,
        // CompanyAffiliationOrigin or OneShotSearchOrigin origin. ReferralCodeOrigin and any other
        // origin leave it untouched.
        if (startLinkResult is StartLinkResult.Success && !startLinkResult.startLink.isConsumed()) {
            startLinkRepository.reset()
        }
    }

    /** Assesses whether this origin has been consumed or not. */
    private fun SignUpOrigin?.isConsumed(): Boolean = when (this) {
        is SignUpOrigin.ReferralCode -> true
        is SignUpOrigin.CompanyAffiliation -> false
        is SignUpOrigin.OneShotSearch -> false
        null -> false
        else -> true
    }
}
