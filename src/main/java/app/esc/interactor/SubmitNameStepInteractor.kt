/*
 * Submits the name onboarding step through NameRepository and maps its outcome onto
 * NameStepResult. The first and last names are logged and then sent unchanged. The four repository
 * outcomes become Failure, Success with the next step, Done or InvalidName.
 */
package app.esc.interactor

import app.carpooling.bonus.OnboardingStep
import app.verification.NameRepository
import java.util.logging.Logger

class SubmitNameStepInteractor(
    private val nameStepRepository: NameRepository,
) {
    suspend operator fun invoke(
        firstName: String,
        lastName: String,
    ): NameStepResult {
        logger.info("Submitting name step with first name `${firstName}` and last name `${lastName}`")
        // Unlike the address step, no input is normalised before it is submitted.
        val result = nameStepRepository.submitName(
            firstName = firstName,
            lastName = lastName,
        )
        // Only the InvalidName branch alters repository data: errorMessage is passed on as is,
        // while the first-name and last-name messages go through nullIfBlank.
        return when ( result ) {
            is NameRepository.NameSubmitResult.NameSubmitIdle -> {
                NameStepResult.Failure
            }
            is NameRepository.NameSubmitResult.Success -> {
                NameStepResult.Success(result.nextStep)
            }
            is NameRepository.NameSubmitResult.NameSubmitCompleted -> {
                NameStepResult.Done
            }
            is NameRepository.NameSubmitResult.InvalidName -> {
                NameStepResult.InvalidName(
                    errorMessage = result.errorMessage,
                    firstNameErrorMessage = result.firstNameErrorMessage.nullIfBlank(),
                    lastNameErrorMessage = result.lastNameErrorMessage.nullIfBlank(),
                )
            }
        }
    }

    sealed interface NameStepResult {
        object Failure: NameStepResult
        object Done: NameStepResult
        data class Success(
            val nextStep: OnboardingStep
        ): NameStepResult
        data class InvalidName(
            val errorMessage: String,
            val firstNameErrorMessage: String?,
            val lastNameErrorMessage: String?,
        ): NameStepResult
    }

    companion object {
        /**
         * The logger is named by the class's simple name and is held once per class in the
         * companion object.
         */
        private val logger: Logger = Logger.getLogger(SubmitNameStepInteractor::class.java.simpleName)
    }
}
