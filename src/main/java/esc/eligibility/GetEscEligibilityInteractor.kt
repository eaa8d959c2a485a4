package esc.eligibility

import app.events.EventSource
import esc.eligibility.GetEscEligibilityInteractor.EscEligibilityState.EligibleState
import esc.eligibility.GetEscEligibilityInteractor.EscEligibilityState.ErrorState
import esc.eligibility.GetEscEligibilityInteractor.EscEligibilityState.IneligibleState
import esc.eligibility.GetEscEligibilityInteractor.EscEligibilityState.UnknownState
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class GetEscEligibilityInteractor(
    private val escEligibilityRepository: EventSource
) {

    /**
     * Observe states fetched by the ESC eligibility state flow, maps those different states using
     * the interactor model and then catches and logs errors if any occur
     */
    operator fun invoke(): Flow<EscEligibilityState> = escEligibilityRepository
        .observeStates()
        .map {
            // As an expression with no else branch, this when must cover every State, so adding a
            // State fails to compile until it is mapped here.
            when (it) {
                EventSource.Event2.Loaded -> IneligibleState
                EventSource.Event2.Idle -> EligibleState
                EventSource.Event2.Loading -> ErrorState
                EventSource.Event2.Failed -> UnknownState
            }
        }
        .catch {
            logger.log(Level.SEVERE, "🚗 Error while fetching ESC eligibility of authenticated user", it)
            emit(ErrorState)
        }

    /**
     * Interactor model for possible ESC eligibility states
     *
     * @see EscEligibilityState.EligibleState
     * @see EscEligibilityState.IneligibleState
     * @see EscEligibilityState.ErrorState
     * @see EscEligibilityState.UnknownState
     */
    sealed interface EscEligibilityState {
        /**
         * Logged in user is eligible to create ESC trips
         */
        object EligibleState : EscEligibilityState

        /**
         * Logged in user is not eligible to create ESC trips
         */
        object IneligibleState : EscEligibilityState

        /**
         * Error while fetching logged in user's eligibility state
         */
        object ErrorState : EscEligibilityState

        /**
         * User eligibility is not known
         */
        object UnknownState : EscEligibilityState
    }

    companion object {
        /**
         * The logger is named after the class's simple name, without the package.
         */
        private val logger: Logger = Logger.getLogger(GetEscEligibilityInteractor::class.java.simpleName)
    }
}
