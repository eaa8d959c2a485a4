/*
 * Runs a phone-number entry step. It loads phone details for the sign-up or sign-in flow named in
 * saved state, merges them with what the user already entered, and exposes the resulting screen
 * state. User input goes into two private state flows, which feed a validation flow whose Valid
 * state carries an invoker for the code request. requestVerificationCode picks the sign-in or
 * sign-up request and reports progress through a shared event flow. On success it stores a
 * Configuration that configurationFlow exposes, and submit repeats the request from that stored
 * configuration.
 */
package app.authentication.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.flow.ParentFlow
import app.auth.flow.PhoneVerificationOrigin
import app.auth.flow.origin
import app.auth.flow.parentFlow
import app.quickstart.common.ExtraResourceIds
import app.signin.PhoneNumberState
import app.signin.PhoneNumberState.InvalidAuthToken
import app.signin.PhoneNumberState.Success
import app.signin.SupportedCountryUiModel
import app.signin.VerificationCodeState
import app.signin.VerificationCodeState.Invalid
import app.signup.GetPhoneNumberDetailsInteractor as PhoneNumberDetailsInteractor
import app.signup.RequestVerificationCodeInteractor
import app.signin.VerificationCodeRequestUiState
import app.signup.PhoneNumberInputValidator
import app.signup.PhoneNumberInputValidator.PhoneNumberValidationResult
import app.user2.PhoneNumberDetails
import app.user2.SupportedCountry
import androidx.core.os.stateInDefault
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import logging.Logger2
import text.TextResource2
import tracking.AuthTracker

internal class PhoneNumberViewModel2(
    private val savedStateHandle: SavedStateHandle,
    getPhoneNumberDetailsInteractor: PhoneNumberDetailsInteractor,
    private val isPhoneNumberStepValidInteractor: PhoneNumberInputValidator,
    private val tracker: AuthTracker,
    private val defaultDispatcher: CoroutineDispatcher,
    private val requestVerificationCodeInteractor: RequestVerificationCodeInteractor,
) : ViewModel(), PhoneNumberVerificationCodeRequester {
    /**
     * flatMapLatest cancels the running load whenever the parent flow changes, and combining with
     * origin rebuilds the state from the latest result when origin changes. With
     * WhileSubscribed(0), the upstream stops as soon as the last collector leaves and runs the
     * interactor again on the next subscription.
     */
    val initializationState: StateFlow<PhoneNumberState> =
        savedStateHandle.parentFlow
            .flatMapLatest {
                // A null parent flow throws here, and the catch below turns that into an Error
                // state.
                when (it ?: error("Missing required parent flow")) {
                    ParentFlow.SignUpFlow -> getPhoneNumberDetailsInteractor.fromSignUpFlow()
                    ParentFlow.SignInFlow -> getPhoneNumberDetailsInteractor.fromSignInFlow()
                }
            }
            .combine(savedStateHandle.origin) { result, origin ->
                when (result) {
                    is PhoneNumberDetailsInteractor.PhoneDetailsResult.InvalidAuthToken -> InvalidAuthToken
                    is PhoneNumberDetailsInteractor.PhoneDetailsResult.Error -> PhoneNumberState.Error(ExtraResourceIds.genericError)
                    is PhoneNumberDetailsInteractor.PhoneDetailsResult.Success -> {
                        val details = result.details
                        // Values already entered by the user win over the suggested ones
                        val selectedCountry = this@PhoneNumberViewModel2.selectedCountry.value
                            ?: details.suggestedCountry
                        val phoneNumber = this@PhoneNumberViewModel2.phoneNumber.value
                            ?: details.suggestedPhoneNumber

                        // Writing the chosen values back into the state flows lets
                        // formValidationState see suggested values too. Because this runs inside
                        // the mapping, every re-emission also calls the tracker through
                        // selectCountry.
                        selectCountry(selectedCountry)
                        onPhoneNumberChange(phoneNumber)

                        // The title switches to the connect variant only when origin is
                        // PhoneVerificationOrigin.GalratraConnect.
                        buildInitializationState(
                            details,
                            origin is PhoneVerificationOrigin.GalratraConnect,
                            selectedCountry,
                            phoneNumber,
                        )
                    }
                }
            }
            .catch {
                // After this catch the upstream has ended, so Error stays the value held by
                // initializationState.
                Logger2.w(
                    it,
                    "\ud83d\udd13 Error while initializing/updating the phone number state",
                )
                emit(
                    PhoneNumberState.Error(
                        errorMessageResId = ExtraResourceIds.genericError,
                    ),
                )
            }
            .flowOn(defaultDispatcher)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(0),
                initialValue = PhoneNumberState.Progress,
            )

    /**
     * Null means the user has not chosen a country yet, so initializationState falls back to the
     * suggested one.
     */
    private val selectedCountry = MutableStateFlow<SupportedCountry?>(null)

    /**
     * Same rule as selectedCountry: null lets the suggested number be used.
     */
    private val phoneNumber = MutableStateFlow<String?>(null)

    /**
     * Recomputed on every change of either field. The invoker is built from the validator's
     * returned values, not from the raw input.
     */
    val formValidationState: StateFlow<VerificationCodeState> =
        combine(
            selectedCountry,
            phoneNumber,
        ) { country, phoneNumber ->
            when (val result = isPhoneNumberStepValidInteractor.validatePhoneNumber(country, phoneNumber)) {
                is PhoneNumberValidationResult.Valid ->
                    VerificationCodeState.Valid(
                        verificationCodeRequesterInvoker =
                            PhoneNumberVerificationCodeRequesterInvoker(
                                selectedCountry = result.validCountry,
                                phoneNumber = result.validPhoneNumber,
                            ),
                    )
                is PhoneNumberValidationResult.Invalid -> Invalid
            }
        }
            .catch {
                // A throw from the validator is logged and yields Invalid, so the form never shows
                // as valid after an error.
                Logger2.e(
                    it,
                    "\ud83d\udd13 Error while validating the phone number submission step",
                )
                emit(Invalid)
            }
            .flowOn(defaultDispatcher)
            .stateInDefault(
                scope = viewModelScope,
                initialValue = Invalid,
            )

    /**
     * For example, label "Chile" with dialingCode 56 gives "Chile (+56)".
     */
    private fun SupportedCountry.toCountryItem() =
        SupportedCountryUiModel(
            displayedLabel = "$label (+$dialingCode)",
            onSelection = CountrySelectAction(this),
        )

    /**
     * onPhoneNumberChange is passed as a function reference, so edits made in the UI flow straight
     * into the phoneNumber state.
     */
    private fun buildInitializationState(
        details: PhoneNumberDetails,
        isComingFromGalratraConnect: Boolean,
        selectedCountry: SupportedCountry?,
        phoneNumber: String?,
    ) = Success(
        title =
            TextResource2(
                if (isComingFromGalratraConnect) ExtraResourceIds.connectPhoneNumberTitle else ExtraResourceIds.phoneNumberTitle,
            ),
        supportedCountries = details.supportedCountries.map { it.toCountryItem() },
        preselectedCountry = selectedCountry?.toCountryItem(),
        prefilledPhoneNumber = phoneNumber,
        description = details.description,
        onPhoneNumberChange = ::onPhoneNumberChange,
    )

    /**
     * A new action is created for every country on every rebuild. Value-based equality lets items
     * rebuilt for the same country still compare equal.
     */
    inner class CountrySelectAction(private val selectedCountry: SupportedCountry) : () -> Unit {
        override fun invoke() {
            selectCountry(selectedCountry)
        }

        // Two actions are equal when they select the same country
        override fun equals(other: Any?): Boolean =
            other is CountrySelectAction && other.selectedCountry == selectedCountry

        // Hashes only the country, which keeps hashCode consistent with equals.
        override fun hashCode(): Int = selectedCountry.hashCode()
    }

    /**
     * Null clears the selection. Tracking happens on every call, including the call made during
     * initialization.
     */
    fun selectCountry(selectedCountry: SupportedCountry?) {
        Logger2.d("\ud83d\udd13 On country selection: %s", selectedCountry)
        tracker.trackCountrySelection()
        this.selectedCountry.value = selectedCountry
    }

    /**
     * Called both by the UI through the Success state and by initialization with the prefilled
     * number.
     */
    fun onPhoneNumberChange(phoneNumber: String?) {
        Logger2.d("\ud83d\udd13 On phone number change: %s", phoneNumber)
        this.phoneNumber.value = phoneNumber
    }

    /** The number a code was sent to, with the length of that code, for the code screen. */
    data class Configuration(
        val country: SupportedCountry,
        val phoneNumber: String,
        val codeLength: Int,
        val parentFlow: ParentFlow,
        val origin: PhoneVerificationOrigin?,
    )

    /**
     * Stays null until the first successful request. configurationFlow drops nulls, so its
     * collectors wait for that success.
     */
    private val configuration = MutableStateFlow<Configuration?>(null)
    /**
     * A shared flow with no replay: events emitted while nothing collects requestStates are lost,
     * and emit suspends until the current collectors receive the event.
     */
    private val requestEvents = MutableSharedFlow<VerificationCodeRequestUiState>()

    fun configurationFlow(): Flow<Configuration> = configuration.filterNotNull()

    fun requestStates(): Flow<VerificationCodeRequestUiState> = requestEvents

    /** Sends the code again to the number of the current configuration. */
    fun submit() {
        // Does nothing before the first successful request, because configuration is still null
        // then.
        configuration.value?.let { requestVerificationCode(it.country, it.phoneNumber) }
    }

    /**
     * Sends a code by SMS to [phoneNumber]. Once sent, the configuration holds the code's length
     * and the screen showing the request moves to (or stays on) the code step.
     */
    override fun requestVerificationCode(selectedCountry: SupportedCountry, phoneNumber: String) {
        // A missing parent flow falls back to sign-in here, whereas initializationState treats it
        // as an error.
        val parentFlow = savedStateHandle.parentFlow.value ?: ParentFlow.SignInFlow
        val request = when (parentFlow) {
            ParentFlow.SignInFlow -> requestVerificationCodeInteractor.requestSignInCode(selectedCountry, phoneNumber)
            ParentFlow.SignUpFlow -> requestVerificationCodeInteractor.requestSignUpCode(selectedCountry, phoneNumber)
        }
        // Each call launches its own collection in viewModelScope and earlier requests are not
        // cancelled, so overlapping calls can interleave their events.
        request
            .onStart { requestEvents.emit(VerificationCodeRequestUiState.CodeCleared) }
            .onEach { result ->
                val state = when (result) {
                    is RequestVerificationCodeInteractor.SignInResult.Success -> {
                        // Configuration is set before Success is emitted, so a collector reacting
                        // to Success already finds it. Origin is read at this moment.
                        configuration.value = Configuration(
                            selectedCountry, phoneNumber, result.codeLength, parentFlow, savedStateHandle.origin.value,
                        )
                        VerificationCodeRequestUiState.Success
                    }
                    is RequestVerificationCodeInteractor.SignInResult.InvalidRequest ->
                        VerificationCodeRequestUiState.Loading(result.errorMessage)
                    is RequestVerificationCodeInteractor.SignInResult.InvalidAuthToken ->
                        VerificationCodeRequestUiState.InvalidAuthToken
                    is RequestVerificationCodeInteractor.SignInResult.Error ->
                        VerificationCodeRequestUiState.Failure(null)
                }
                // Every result, including failures, goes to the same event flow, after the
                // CodeCleared emitted on start.
                requestEvents.emit(state)
            }
            .catch {
                // Catches failures from the request and from onEach, then reports Failure instead
                // of ending silently.
                Logger2.e(it, "\ud83d\udd13 Error while requesting the verification code")
                requestEvents.emit(VerificationCodeRequestUiState.Failure(null))
            }
            .launchIn(viewModelScope)
    }
}
