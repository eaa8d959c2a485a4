package app.signup

import app.network3.BirthDateValidator
import app.network3.logConfig
import auth.onboarding.DateOfBirthStep
import java.time.LocalDate
import java.time.Month
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Interactor responsible for retrieving the details of the sign up date of birth step.
 */
class SignUpDateOfBirthDetailsInteractor(
    private val signUpDateOfBirthRepository: DateOfBirthStep,
    private val dateOfBirthValidator: BirthDateValidator,
    private val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * Only ErrorStatus maps to Error; an invalid token gets its own InvalidAuthToken state rather
     * than folding into Error.
     */
    sealed interface SignUpDateOfBirthDetailsState {

        /**
         * State issued when the sign up date of birth details have been retrieved.
         *
         * @property description the description of the screen.
         * @property suggestedDateOfBirth initial date of birth suggested.
         * @property authorizedDatesOfBirth authorized range of dates of birth for the selection.
         */
        data class Success(
            val description: String,
            val suggestedDateOfBirth: LocalDate,
            val authorizedDatesOfBirth: ClosedRange<LocalDate>
        ) : SignUpDateOfBirthDetailsState

        /** State issued when the date of birth details could not be retrieved. */
        data object Error : SignUpDateOfBirthDetailsState

        /** State issued when the sign up date of birth details could not be retrieved because the auth token is invalid. */
        data object InvalidAuthToken : SignUpDateOfBirthDetailsState
    }

    companion object {
        private val logger = Logger.getLogger(SignUpDateOfBirthDetailsInteractor::class.java.simpleName)
        /**
         * This suggestion is fixed and does not depend on the repository or the validator, so it
         * is not adjusted to fall inside the authorized range.
         */
        private val SUGGESTED_DATE_OF_BIRTH = LocalDate.of(2000, Month.JANUARY, 1)
    }

    /**
     * The valid range is read from the validator again on every success status, not once per
     * collection. flowOn moves the onStart log and the mapping onto defaultDispatcher.
     */
    fun invoke(): Flow<SignUpDateOfBirthDetailsState> = signUpDateOfBirthRepository
        .observeStatus()
        .onStart { logger.logConfig("\uD83D\uDD13 Fetch sign up date of birth step details") }
        .map {
            // With no else branch, this when must cover every status type, so a new status fails
            // to compile until it is mapped here.
            when (it) {
                is DateOfBirthStep.StatusResult.Error -> SignUpDateOfBirthDetailsState.Error
                is DateOfBirthStep.StatusResult.InvalidAuthToken -> SignUpDateOfBirthDetailsState.InvalidAuthToken
                is DateOfBirthStep.StatusResult.Success -> SignUpDateOfBirthDetailsState.Success(
                    description = it.description,
                    suggestedDateOfBirth = SUGGESTED_DATE_OF_BIRTH,
                    authorizedDatesOfBirth = dateOfBirthValidator.validBirthDateRange
                )
            }
        }
        .flowOn(defaultDispatcher)
}
