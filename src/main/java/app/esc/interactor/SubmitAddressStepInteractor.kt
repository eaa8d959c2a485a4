/*
 * Submits the address onboarding step through AddressRepository and turns the repository's outcome
 * into an AddressStepResult. The call logs the inputs, then submits them with additionalInfo
 * passed through nullIfBlank. An exhaustive when then maps each of the four submit outcomes. For
 * an invalid address, the general errorMessage is passed on unchanged, while each per-field
 * message goes through nullIfBlank.
 */
package app.esc.interactor

import app.carpooling.bonus.OnboardingStep
import app.verification.AddressRepository
import java.util.logging.Logger

class SubmitAddressStepInteractor(
    private val addressStepRepository: AddressRepository,
) {
    /**
     * Only the additional info may be null.
     */
    suspend operator fun invoke(
        additionalInfo: String?,
        city: String,
        country: String,
        street: String,
        zipCode: String,
    ): AddressStepResult {
        logger.info(
            """
            Submitting address step with:
             - street: `$street`
             - additionalInfo: `$additionalInfo`
             - zipCode: `$zipCode`
             - city: `$city`
             - country: `$country`
            """.trimIndent()
        )
        // Only additionalInfo is normalised before submission; street, zipCode, city and country
        // are sent exactly as the caller gave them.
        val result =
            addressStepRepository.submitAddress(
                street = street,
                additionalInfo = additionalInfo.nullIfBlank(),
                zipCode = zipCode,
                city = city,
                country = country,
            )
        // The when is used as an expression without an else, so every repository outcome needs its
        // own branch, and a new outcome type fails compilation here.
        return when ( result ) {
            is AddressRepository.AddressSubmitResult.AddressSubmitIdle -> {
                AddressStepResult.Failure
            }
            is AddressRepository.AddressSubmitResult.Success -> {
                AddressStepResult.Success(result.nextStep)
            }
            is AddressRepository.AddressSubmitResult.AddressSubmitDismissed -> {
                AddressStepResult.Done
            }
            is AddressRepository.AddressSubmitResult.InvalidAddress -> {
                AddressStepResult.InvalidAddress(
                    errorMessage = result.errorMessage,
                    streetErrorMessage = result.streetErrorMessage.nullIfBlank(),
                    additionalInfoErrorMessage = result.additionalInfoErrorMessage.nullIfBlank(),
                    zipCodeErrorMessage = result.zipCodeErrorMessage.nullIfBlank(),
                    cityErrorMessage = result.cityErrorMessage.nullIfBlank(),
                    countryErrorMessage = result.countryErrorMessage.nullIfBlank(),
                )
            }
        }
    }

    sealed interface AddressStepResult {
        object Failure: AddressStepResult
        object Done: AddressStepResult
        /**
         * errorMessage is always present, while each field message is nullable and is filled from
         * the repository result after nullIfBlank.
         */
        data class InvalidAddress(
            val errorMessage: String,
            val additionalInfoErrorMessage: String?,
            val cityErrorMessage: String?,
            val countryErrorMessage: String?,
            val streetErrorMessage: String?,
            val zipCodeErrorMessage: String?,
        ): AddressStepResult
        data class Success(
            val nextStep: OnboardingStep,
        ): AddressStepResult
    }

    companion object {
        /**
         * The logger is named after the class's simple name and is shared by all instances through
         * the companion.
         */
        private val logger = Logger.getLogger(SubmitAddressStepInteractor::class.java.simpleName)
    }
}
