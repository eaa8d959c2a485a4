/*
 * Normalises a phone number to E.164 and submits it through the quickstart repository, translating
 * each repository state into this class's Result. If the formatter rejects the number, the
 * returned flow holds a single Result.Error and the repository is not called.
 */
package app.interactor

import app.carpool.model.OnboardingStep
import carpool.flow.QuickstartRepository
import carpool.flow.QuickstartRepository.QuickstartResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import phone.number.PhoneNumberFormatter

class SubmitPhoneNumberInteractor(
    private val phoneNumberRepository: QuickstartRepository,
    private val phoneNumberFormatter: PhoneNumberFormatter,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * Formatting runs on the caller's thread as soon as this method is called, not when the flow
     * is collected. flowOn moves only the repository branch onto defaultDispatcher. No Progress is
     * emitted up front and no catch is applied, so exceptions thrown by the repository flow reach
     * the collector.
     */
    fun submitPhoneNumber(
        regionCode: String,
        phoneNumber: String,
    ): Flow<Result> =
        when (val formatResult = phoneNumberFormatter.formatE164(regionCode, phoneNumber)) {
            is PhoneNumberFormatter.FormatResult.Error -> flowOf(Result.Error)
            is PhoneNumberFormatter.FormatResult.Success ->
                phoneNumberRepository.submitContactDetails(
                    null,
                    formatResult.formattedPhoneNumber,
                ).map { it.toResult() }
                    .flowOn(defaultDispatcher)
        }

    sealed interface Result {
        data object Error : Result
        data object InvalidAuthToken : Result
        data class InvalidQuickstart(
            val errorMessage: String,
            val trackingTag: String?,
        ) : Result
        data object Progress : Result
        data class Success(val nextStep: OnboardingStep) : Result
    }

    /**
     * The mapping is one-to-one, and InvalidQuickstart keeps the repository's message and tracking
     * tag unchanged.
     */
    private fun QuickstartResult.toResult(): Result =
        when (this) {
            is QuickstartResult.Progress -> Result.Progress
            is QuickstartResult.Error -> Result.Error
            is QuickstartResult.InvalidAuthToken -> Result.InvalidAuthToken
            is QuickstartResult.InvalidQuickstart -> Result.InvalidQuickstart(
                errorMessage,
                trackingTag,
            )
            is QuickstartResult.Success -> Result.Success(nextStep)
        }
}
