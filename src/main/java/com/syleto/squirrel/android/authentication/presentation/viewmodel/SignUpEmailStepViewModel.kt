package com.syleto.squirrel.android.authentication.presentation.viewmodel

import interactor.IsSignUpEmailStepValidInteractor
import interactor.SubmitSignUpEmailStepInteractor
import repository.SignUpEmailRepository
import state.FieldErrorMapper
import state.FormValidationState
import state.InitializationState
import state.SubmissionState
import tracking.AuthenticationTracker
import flows.shareIn
import flows.stateIn
import text.StringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import strings.StringResources
import logging.Logger

/**
 * View model that manages the sign up email step.
 */
internal class SignUpEmailStepViewModel(
    signUpEmailRepository: SignUpEmailRepository,
    private val isSignUpEmailStepValidInteractor: IsSignUpEmailStepValidInteractor,
    private val submitSignUpEmailStepInteractor: SubmitSignUpEmailStepInteractor,
    private val tracker: AuthenticationTracker,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /** The email input the user has set. */
    private val emailInput = MutableStateFlow<String?>(null)

    /** The marketing emailing opt-out status input the user has set. */
    private val marketingOptOutInput = MutableStateFlow<Boolean?>(null)

    /** The current initialization state the UI should be displaying. */
    internal val initializationState = signUpEmailRepository.observeState()
        .map { state ->
            when (state) {
                is SignUpEmailRepository.State.Loading ->
                    InitializationState.Loading

                is SignUpEmailRepository.State.Empty ->
                    InitializationState.Idle

                is SignUpEmailRepository.State.Failed ->
                    InitializationState.Error(genericErrorMessage)

                is SignUpEmailRepository.State.Loaded -> {
                    // Inputs the user already set win over the repository defaults, so a later
                    // Loaded emission never overwrites what was typed or toggled.
                    val email = emailInput.value ?: state.defaultEmail
                    val optedOut = marketingOptOutInput.value ?: state.isMarketingEmailingOptedOut
                    // Pushes the resolved email into emailInput so the validation state is
                    // computed for the prefilled value, not only after the first keystroke.
                    onEmailChange(email)
                    marketingOptOutInput.update { optedOut }
                    // Both inputs are now non-null, and the success state shows exactly the values
                    // that validation sees.
                    state.toSuccessState(email, optedOut)
                }
            }
        }
        .catch { cause ->
            Logger.error(cause, "\ud83d\udd13 Error while initializing the sign up email step")
            // After catch emits, the upstream completes, so Error stays until all collectors leave
            // and WhileSubscribed(0) restarts the chain for a new one.
            emit(InitializationState.Error(genericErrorMessage))
        }
        .flowOn(defaultDispatcher)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(0),
            initialValue = null
        )

    /** The current validation state the UI should be displaying. */
    internal val formValidationState = combine(
        emailInput,
        marketingOptOutInput,
        transform = { email, optedOut ->
            Logger.debug(
                "\ud83d\udd13 Email: %s ; marketing emailing opt-out status: %s",
                email,
                optedOut
            )
            when (val result = isSignUpEmailStepValidInteractor.execute(email, optedOut)) {
                is IsSignUpEmailStepValidInteractor.Result.Valid ->
                    FormValidationState.Valid(
                        StepSubmissionCallback(result.email, result.isMarketingEmailingOptedOut)
                    )

                is IsSignUpEmailStepValidInteractor.Result.Invalid ->
                    FormValidationState.Invalid
            }
        }
    )
        .catch { cause ->
            Logger.error(cause, "\ud83d\udd13 Error while validating the sign up email step form")
            // A validation failure falls back to Invalid, so no submission callback is offered for
            // the failing input.
            emit(FormValidationState.Invalid)
        }
        .flowOn(defaultDispatcher)
        .stateIn(
            viewModelScope,
            initialValue = FormValidationState.Invalid
        )

    /** The submission requests coming from the UI. */
    private val submissionFlow = MutableSharedFlow<ValidForm>()

    /** The submission results of the latest request only. */
    private val submissionRequests = submissionFlow.transformLatest { form ->
        submitSignUpEmailStepInteractor
            .submit(form.email, form.isMarketingEmailingOptedOut)
            .let { emitAll(it) }
    }

    /** The current submission state the UI should be displaying. */
    internal val submissionState = submissionRequests.map { result ->
        when (result) {
            is SubmitSignUpEmailStepInteractor.Result.Idle ->
                SubmissionState.Idle

            is SubmitSignUpEmailStepInteractor.Result.Submitted ->
                SubmissionState.Submitted

            is SubmitSignUpEmailStepInteractor.Result.Failed ->
                SubmissionState.Error(genericErrorMessage)

            is SubmitSignUpEmailStepInteractor.Result.Loading ->
                SubmissionState.Submitting(result.value)

            is SubmitSignUpEmailStepInteractor.Result.FieldError ->
                SubmissionState.FieldError(FieldErrorMapper.mapSingle(result.error))

            is SubmitSignUpEmailStepInteractor.Result.FieldErrors ->
                SubmissionState.FieldErrors(
                    FieldErrorMapper.mapPair(result.first, result.second)
                )
        }
    }
        .catch { cause ->
            Logger.warn(cause, "\ud83d\udd13 Error while submitting the sign up email step")
            emit(SubmissionState.Error(genericErrorMessage))
        }
        .flowOn(defaultDispatcher)
        .shareIn(
            viewModelScope,
            0
        )

    /**
     * Called by the UI to update the current email the user input.
     *
     * @param email  The email the user typed.
     */
    fun onEmailChange(email: CharSequence?) {
        // Converted to String so StateFlow compares by content. A mutable CharSequence such as an
        // editable buffer would not compare equal after later edits.
        emailInput.update { email?.toString() }
    }

    /**
     * Called by the UI to update the current marketing emailing opt-out status the user input.
     *
     * @param isMarketingEmailingOptedOut  The new marketing emailing opt-out status the user
     *     chose.
     */
    fun onMarketingEmailingOptOutStatusChange(isMarketingEmailingOptedOut: Boolean) {
        // Tracked only when opting out, never when opting back in. Repeated true calls each track
        // again.
        if (isMarketingEmailingOptedOut) {
            tracker.trackMarketingOptOut()
        }
        marketingOptOutInput.update { isMarketingEmailingOptedOut }
    }

    /**
     * Called to send the sign up email step form to the API.
     *
     * @param email The user email.
     * @param isMarketingEmailingOptedOut  The marketing emailing opt-out status.
     */
    fun onStepSubmission(email: String, isMarketingEmailingOptedOut: Boolean) {
        // Counted before the form is emitted, so a submission later replaced by a newer one is
        // still tracked.
        tracker.trackSubmission()
        // The shared flow has no replay or buffer, so emit returns at once and the form is dropped
        // if nothing collects submissionState at that moment.
        viewModelScope.launch {
            submissionFlow.emit(
                ValidForm(email, isMarketingEmailingOptedOut)
            )
        }
    }

    /**
     * Maps the loaded repository state to the success initialization state.
     *
     * @param email The user email.
     * @param isMarketingEmailingOptedOut  The marketing emailing opt-out status.
     */
    private fun SignUpEmailRepository.State.Loaded.toSuccessState(
        email: String,
        isMarketingEmailingOptedOut: Boolean
    ): InitializationState {
        return InitializationState.Success(
            title,
            description,
            isMarketingEmailingOptedOut,
            optOutLabel,
            email,
            ::onEmailChange,
            ::onMarketingEmailingOptOutStatusChange
        )
    }

    /** Holds callback data for step submission. */
    private data class ValidForm(
        val email: String,
        val isMarketingEmailingOptedOut: Boolean
    )

    /** A callback holding step submission parameters. */
    inner class StepSubmissionCallback(
        private val email: String,
        private val isMarketingEmailingOptedOut: Boolean
    ) : () -> Unit {

        /**
         * Used only for equality, so two callbacks built from the same email and opt-out status
         * compare equal and the validation StateFlow skips re-emitting Valid on each
         * recombination.
         */
        private val validForm = ValidForm(email, isMarketingEmailingOptedOut)

        fun submit() {
            onStepSubmission(email, isMarketingEmailingOptedOut)
        }

        /**
         * Compares only the form data and ignores which view model instance created the callback.
         */
        override fun equals(other: Any?): Boolean {
            return other is StepSubmissionCallback &&
                validForm == other.validForm
        }

        override fun hashCode(): Int {
            return validForm.hashCode()
        }

        override fun toString(): String {
            return "StepSubmissionCallback: $validForm"
        }

        /**
         * Implementing () -> Unit lets the UI call the callback directly. Invoking it goes through
         * onStepSubmission, so tracking and latest-only submission apply.
         */
        override operator fun invoke() {
            submit()
        }
    }

    companion object {
        private val genericErrorMessage = StringResource(StringResources.genericError)
    }
}
