/*
 * Drives the verification code screen once onVerificationCodeConfigurationReady supplies a
 * configuration. Until then state emits nothing; afterwards it shows the code length and the full
 * phone number. onCodeEntered sends the code to the sign-in or sign-up check, depending on the
 * configuration's parent flow. It then pushes Progress, the mapped result or a generic error into
 * submissions, which submissionStates exposes.
 */
package app.authentication.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.flow.ParentFlow
import app.auth.flow.PhoneVerificationOrigin
import app.quickstart.common.ExtraResourceIds
import app.signin.SignInResult
import app.signin.SmsVerificationState
import app.signin.toFlow
import app.signin.toStep
import app.signup.PhoneVerificationCodeInteractor
import app.signup.PhoneVerificationCodeInteractor.InteractorResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import logging.Logger2
import text.SimpleTextResource

/**
 * The code step of the phone number screens: shows where the code went and checks the code the
 * user types against the number of the configuration.
 */
internal class VerificationCodeViewModel(
    private val phoneVerificationCodeInteractor: PhoneVerificationCodeInteractor,
) : ViewModel() {

    /**
     * Null until the configuration is ready. Both state and onCodeEntered depend on it being set
     * first.
     */
    private val configuration = MutableStateFlow<PhoneNumberViewModel2.Configuration?>(null)
    private val submissions = MutableSharedFlow<SignInResult>()

    /**
     * filterNotNull keeps the screen silent until the configuration arrives. Example: dialing code
     * 33 and number 612345678 give the label argument "+33 612345678".
     */
    val state: Flow<SmsVerificationState> = configuration.filterNotNull().map { config ->
        SmsVerificationState.Success(
            titleRes = SimpleTextResource(ExtraResourceIds.verificationCodeTitle),
            codeLength = config.codeLength,
            smsInformationLabel = SimpleTextResource(
                ExtraResourceIds.verificationCodeSmsInformation,
                arrayOf("+${config.country.dialingCode} ${config.phoneNumber}"),
            ),
        )
    }

    /**
     * This flow has no replay, so results emitted while nothing collects are lost.
     */
    fun submissionStates(): Flow<SignInResult> = submissions

    fun onVerificationCodeConfigurationReady(configuration: PhoneNumberViewModel2.Configuration) {
        this.configuration.value = configuration
    }

    /**
     * A code entered before the configuration is set is ignored.
     */
    fun onCodeEntered(code: String) {
        val config = configuration.value ?: return
        // The when is an expression, so the same chain below applies to whichever interactor flow
        // is chosen.
        when (config.parentFlow) {
            ParentFlow.SignInFlow -> phoneVerificationCodeInteractor.submitSignInVerificationCode(config.country, config.phoneNumber, code)
            ParentFlow.SignUpFlow -> phoneVerificationCodeInteractor.submitSignUpVerificationCode(config.country, config.phoneNumber, code)
        }
            .onStart { submissions.emit(SignInResult.Progress) }
            .map { it.toSignInResult(config) }
            .catch {
                // Failures from the interactor or the mapping become the generic error, and the
                // flow then ends.
                Logger2.e(it, "\ud83d\udd13 Error while submitting the verification code")
                emit(SignInResult.Error(SimpleTextResource(ExtraResourceIds.genericError)))
            }
            .onEach { submissions.emit(it) }
            .launchIn(viewModelScope)
    }

    /**
     * A rejected request shows the invalid-code message instead of the generic one. A sign-in
     * success records whether the configuration's origin is GalratraConnect.
     */
    private fun InteractorResult.toSignInResult(config: PhoneNumberViewModel2.Configuration): SignInResult = when (this) {
        is InteractorResult.SignInSuccess -> SignInResult.SignInSuccess(
            phoneNumberToken = phoneNumberToken,
            isComingFromExternalConnect = config.origin is PhoneVerificationOrigin.GalratraConnect,
        )
        is InteractorResult.SignUpNecessary -> SignInResult.SignUpNecessary(nextStep.toStep())
        is InteractorResult.SignUpCompleted -> SignInResult.SignUpCompleted(nextFlow.toFlow())
        is InteractorResult.InvalidAuthToken -> SignInResult.InvalidAuthToken
        is InteractorResult.InvalidRequest -> SignInResult.Error(SimpleTextResource(ExtraResourceIds.verificationCodeInvalid))
        is InteractorResult.Error -> SignInResult.Error(SimpleTextResource(ExtraResourceIds.genericError))
    }
}
