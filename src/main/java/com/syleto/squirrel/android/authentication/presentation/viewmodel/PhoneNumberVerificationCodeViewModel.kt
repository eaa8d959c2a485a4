/*
 * Drives a phone verification code step: configurations pushed through updateConfiguration feed
 * both the rendered step state and the submission pipeline. Codes from submitVerificationCode pass
 * through a trigger flow and are combined with the request type from saved state and the latest
 * configuration. Codes of the right length are sent by SMS or call, and each result is mapped to a
 * submission state using the authentication origin. Nothing is submitted until a configuration has
 * been pushed, because combine waits for every source to emit. Both flows run on the default
 * dispatcher and emit a generic error when something upstream throws.
 */
package com.syleto.squirrel.android.authentication.presentation.viewmodel

import F6.SubmitPhoneNumberVerificationCodeInteractor
import F6.SubmitPhoneNumberVerificationCodeInteractor.SubmitResult
import Rq.Logger
import S6.StepState
import S6.SubmissionState
import S6.VerificationState
import S6.toInvalidFieldsError
import S6.toSubmitFieldError
import T6.AuthenticationOrigin
import T6.RequestType
import T6.authenticationOriginFlow
import T6.requestTypeFlow
import U6.AuthenticationTracker
import X7.toSharedFlow
import androidx.core.os.toStateFlow
import text.StringResource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ap.CoroutineDispatcher
import ap.launch
import dp.MutableSharedFlow
import dp.MutableStateFlow
import dp.SharedFlow
import dp.StateFlow
import dp.catch
import dp.combine
import dp.filter
import dp.filterNotNull
import dp.flatMapLatest
import dp.flowOn
import dp.map
import dp.update
import q8.StringResources
import r8.PhoneNumberFormatter

class PhoneNumberVerificationCodeViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val submitPhoneNumberVerificationCodeInteractor: SubmitPhoneNumberVerificationCodeInteractor,
    private val phoneNumberFormatter: PhoneNumberFormatter,
    private val tracker: AuthenticationTracker,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Configuration of the verification step, pushed through [updateConfiguration].
     * It stays null until a first configuration is received.
     */
    private val configurationState = MutableStateFlow<VerificationState?>(null)

    /**
     * Starts as null and stays null until the first configuration arrives, then renders one
     * StepState per distinct configuration. Once catch handles a failure, the upstream flow has
     * completed.
     */
    val state: StateFlow<StepState?> =
        configurationState.filterNotNull().map { it.toStepState() }
            .catch { cause ->
                // Pushes an error state to the view instead of leaving the step without state
                Logger.e(cause, "\uD83D\uDD13 Error while initializing the phone number verification code step")
                emit(StepState.Error(StringResources.generic_error))
            }.flowOn(defaultDispatcher)
            .toStateFlow(viewModelScope, null)

    /**
     * With replay 0, a code emitted while nothing is collecting this trigger is not kept.
     */
    private val submissionTrigger = MutableSharedFlow<String>(replay = 0)

    /**
     * Holds the state of the verification code submission.
     * A code is only submitted once its length matches the expected code length.
     */
    val submissionState: SharedFlow<SubmissionState> =
        combine(
            savedStateHandle.requestTypeFlow(),
            configurationState.filterNotNull(),
            submissionTrigger,
            ::Triple
        )
            .filter { it.third.length == it.second.codeLength }
            // Submits the verification code to the service matching the request type
            .flatMapLatest { (requestType, configuration, code) ->
                checkNotNull(requestType) { "Missing required parent flow" }
                // combine re-emits when any source changes, so a new configuration can resend the
                // last code if its length matches. With codeLength 6, "1234" is filtered out and
                // "123456" is submitted. Because of flatMapLatest, a newer combination cancels the
                // running submission, and only the newest results reach the view.
                when (requestType) {
                    RequestType.Sms -> submitPhoneNumberVerificationCodeInteractor.submitSms(configuration.phone, configuration.phoneNumber, code)
                    RequestType.Call -> submitPhoneNumberVerificationCodeInteractor.submitCall(configuration.phone, configuration.phoneNumber, code)
                }
            }
            .combine(savedStateHandle.authenticationOriginFlow()) { result, origin ->
                mapSubmissionResult(result, origin is AuthenticationOrigin.Connect)
            }
            .catch { cause ->
                // Pushes an error state to the view when the submission fails
                Logger.w(cause, "\uD83D\uDD13 Error while submitting the phone number verification code")
                // This only handles failures upstream of catch. After this error is emitted, the
                // submission flow has completed.
                emit(
                    SubmissionState.Error(
                        StringResource(StringResources.generic_error)
                    )
                )
            }
            .flowOn(defaultDispatcher)
            .toSharedFlow(viewModelScope, 0)

    /**
     * Submits the specified [verificationCode].
     * It is only sent for verification once its length matches the expected code length.
     */
    fun submitVerificationCode(verificationCode: String) {
        Logger.d("\uD83D\uDD13 On phone number verification code submission")
        // emit suspends, so it runs in a coroutine tied to the view model's lifetime.
        viewModelScope.launch { submissionTrigger.emit(verificationCode) }
    }

    /**
     * Pushes a new configuration state for this view model to render.
     */
    fun updateConfiguration(configuration: VerificationState) {
        // StateFlow ignores a value equal to the current one, so pushing an identical
        // configuration neither re-renders nor re-triggers submission.
        configurationState.update { configuration }
    }

    /**
     * Builds the content from the code length, used both in the message and as a raw count, and
     * from the display form of the phone number.
     */
    private fun VerificationState.toStepState(): StepState = StepState.Content(
        StringResource(StringResources.verification_code_length, codeLength),
        codeLength,
        StringResource(StringResources.verification_code_phone_number, formatNumber()),
    )

    /**
     * Falls back to the raw phoneNumber when the formatter reports Unformatted, so the step always
     * has a number to show.
     */
    private fun VerificationState.formatNumber(): String = when (val result =
        phoneNumberFormatter.format(phone.countryCode, phoneNumber)) {
        is PhoneNumberFormatter.FormatResult.Unformatted -> phoneNumber
        is PhoneNumberFormatter.FormatResult.Formatted -> result.value
    }

    /**
     * A network failure gets the generic message, while an unknown error gets its own message. The
     * origin flag reaches only the Unverified state, and the field-related results are converted
     * by their own mapping helpers.
     */
    private fun mapSubmissionResult(result: SubmitResult, isComingFromGalratraConnect: Boolean): SubmissionState = when (result) {
        is SubmitResult.Success -> SubmissionState.Success
        is SubmitResult.Loading -> SubmissionState.Loading
        is SubmitResult.NetworkError -> SubmissionState.Error(StringResource(StringResources.generic_error))
        is SubmitResult.UnknownError -> SubmissionState.Error(StringResource(StringResources.verification_code_unknown_error))
        is SubmitResult.Unverified -> SubmissionState.Unverified(result.value, isComingFromGalratraConnect)
        is SubmitResult.FieldErrorResult -> SubmissionState.FieldError(result.error.toSubmitFieldError())
        is SubmitResult.InvalidFields -> SubmissionState.InvalidFields(result.error.toInvalidFieldsError(result.page))
    }
}
