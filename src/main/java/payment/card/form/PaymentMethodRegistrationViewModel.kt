/*
 * Drives a card registration screen: it starts a registration session once, turns the outcome into
 * UI state, looks up the card network logo as the user types, encrypts and submits card details,
 * and handles a 3DS2 challenge when the backend asks for one. All screen state lives in
 * mutableState. The public state flow merges session outcomes into it and writes every emission
 * back, so each setter copies from the latest value. Submission and challenge completion both read
 * registrationResult.value as Success, so they only make progress after the session has started
 * successfully. Successful results go through updateChallengeState, whose challenge model calls
 * back into this class.
 */
package payment.card.form

import app.payment3.ThreeDsActionParser
import app.payment3.ThreeDsSdkVersionProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.ComponentError
import app.res.ids2.ColorIds
import app.payment2.GetPaymentCardNetworkLogoUseCase
import app.payment2.GetPaymentCardNetworkLogoUseCase.Result as CardNetworkLogoResult
import app.payment2.ProcessPaymentRegistrationDetailsUseCase
import app.payment2.ProcessPaymentRegistrationDetailsUseCase.ProcessDetailsResult
import app.payment2.RegisterPaymentCardUseCase
import app.payment2.RegisterPaymentCardUseCase.RegisterCardResult
import app.payment2.StartPaymentMethodRegistrationUseCase
import app.payment2.StartPaymentMethodRegistrationUseCase.StartRegistrationResult
import app.quickstart.common.ExtraResourceIds
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import payment.Adyen3DS2Result
import sharing.defaultSharingStarted
import text.StringResource
import text.TextResource
import timber.log.Timber
import app.paymentcard.Adyen3DS2ChallengeUiModel
import app.paymentcard.PaymentCardNetworkLogoUiState
import app.paymentcard.PaymentMethodRegistrationUiState

/**
 * The start use case is not kept as a property; it is invoked once, while registrationResult is
 * initialised.
 */
internal class PaymentMethodRegistrationViewModel(
    private val defaultDispatcher: CoroutineDispatcher,
    startPaymentMethodRegistrationUseCase: StartPaymentMethodRegistrationUseCase,
    private val encryptPaymentCard: PaymentCardEncryptor,
    private val getPaymentCardNetworkLogoUseCase: GetPaymentCardNetworkLogoUseCase,
    private val registerPaymentCardUseCase: RegisterPaymentCardUseCase,
    private val processPaymentRegistrationDetailsUseCase: ProcessPaymentRegistrationDetailsUseCase,
    private val deserializeAdyen3DS2Action: ThreeDsActionParser,
    private val adyen3DS2SdkVersionProvider: ThreeDsSdkVersionProvider,
) : ViewModel() {

    /**
     * Eager sharing starts the session request at construction, before anything collects. The
     * value stays null until the first result arrives, and the launched jobs below read it
     * synchronously.
     */
    private val registrationResult = startPaymentMethodRegistrationUseCase()
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = null)

    /**
     * The single source of truth for screen state. Every helper below copies from its current
     * value, so updates made from different coroutines build on each other.
     */
    private val mutableState = MutableStateFlow(initialState)

    // Every emitted state is written back so that later updates start from it.
    val state = merge(
        registrationResult
            .filterNotNull()
            .map { result -> mapRegistrationResult(result) },
        mutableState,
    ).onEach { newState -> mutableState.update { newState } }
        .flowOn(defaultDispatcher)
        .stateIn(
            viewModelScope,
            defaultSharingStarted(),
            initialState,
        )

    /**
     * Starts empty. The blank filter below means no logo lookup runs until the user enters a
     * non-blank number.
     */
    private val cardNumber = MutableStateFlow("")

    /**
     * Emits only after the session succeeded and a non-blank number exists. The 200 ms debounce
     * means typing "4", "41" and "411" within that window causes a single lookup for "411".
     * flatMapLatest cancels a lookup that is still running when a newer pair arrives. If the
     * session never succeeds, the state keeps the fallback-only initial value.
     */
    val cardNetworkLogo = combine(
        registrationResult
            .filterIsInstance<StartRegistrationResult.Success>()
            .map { result -> result.adyenCsePaymentMethod },
        cardNumber
            .filter { number -> number.isNotBlank() },
    ) { paymentMethod, number -> paymentMethod to number }
        .debounce(200.milliseconds)
        .flatMapLatest { (paymentMethod, number) ->
            getPaymentCardNetworkLogoUseCase.getCardNetworkLogo(
                paymentMethodRegistrationFlow = paymentMethod.paymentMethodRegistrationFlow,
                encryptedCardNumber = encryptPaymentCard.encryptCardNumber(
                    publicKey = paymentMethod.publicKey,
                    cardNumber = number,
                ),
            )
        }
        .map { result -> mapCardLogoResult(result) }
        .flowOn(defaultDispatcher)
        .stateIn(
            viewModelScope,
            defaultSharingStarted(),
            initialValue = PaymentCardNetworkLogoUiState(
                fallbackLogoResId = ColorIds.WHITE,
            ),
        )

    /**
     * StateFlow ignores an update equal to the current value, so repeating the same number does
     * not trigger another lookup.
     */
    fun setCardNumber(cardNumber: String) {
        this.cardNumber.update { cardNumber }
    }

    /**
     * Removes the challenge model from state once processing has begun, so the state no longer
     * carries that challenge.
     */
    fun onAdyen3DS2ChallengeProcessingStarted() =
        mutableState.update { state -> state.copy(adyen3DS2Challenge = null) }

    /**
     * A challenge failure always shows the generic error message, whatever the component reports.
     */
    fun onChallengeError(error: ComponentError) {
        Timber.e(error.exception, "💳 Payment challenge processing failed: %s", error.errorMessage)
        setError()
    }

    fun onChallengeSuccessfullyCompleted(data: ActionComponentData) {
        // Catches anything thrown in the job, including the cast below when the session has not
        // succeeded, and shows the generic error.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable, "💳 Payment registration details processing failed")
            setError()
        }
        viewModelScope.launch(defaultDispatcher + exceptionHandler) {
            val registrationSuccess = registrationResult.value
                    as StartRegistrationResult.Success
            // Runs only after the cast succeeds; an earlier failure leaves the previous state
            // untouched apart from the error.
            setLoading()
            // Details are sent as the JSON's string form, or null when the component supplied
            // none.
            val result = processPaymentRegistrationDetailsUseCase(
                paymentMethodRegistrationFlow = registrationSuccess
                    .adyenCsePaymentMethod
                    .paymentMethodRegistrationFlow,
                details = data.details?.toString(),
                paymentData = data.paymentData,
            )
            // A Success result may require another challenge, in which case the flow repeats
            // through the model's callbacks.
            when (result) {
                is ProcessDetailsResult.Error -> setError()
                is ProcessDetailsResult.InvalidAuthToken -> setChallengeInProgress()
                is ProcessDetailsResult.Success -> updateChallengeState(
                    result = result.registrationResult,
                    clientKey = registrationSuccess.adyenCsePaymentMethod.clientKey,
                )
            }
        }
    }

    fun onRegisterPaymentCard(
        paymentCardNumber: String,
        paymentCardExpiryDate: String,
        paymentCardSecurityCode: String,
    ) {
        // Unexpected failures here, such as an unparseable expiry date, show the card-specific
        // message. An Error result from the use case shows the generic one.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable, "💳 Payment card registration failed")
            setError(errorMsgRes = StringResource(ExtraResourceIds.cardRegistrationError))
        }
        viewModelScope.launch(defaultDispatcher + exceptionHandler) {
            val registrationSuccess = registrationResult.value
                    as StartRegistrationResult.Success
            setLoading()
            // Every field is encrypted with the session's public key before sending. The expiry is
            // parsed first; for example, " 07/29 " becomes July 2029.
            val result = encryptPaymentCard.encryptCardDetails(
                publicKey = registrationSuccess.adyenCsePaymentMethod.publicKey,
                cardNumber = paymentCardNumber,
                cardExpiry = paymentCardExpiryDate.toExpiryDate(),
                cardSecurityCode = paymentCardSecurityCode,
            ).let { encryptCard ->
                registerPaymentCardUseCase(
                    paymentMethodRegistrationFlow = registrationSuccess
                        .adyenCsePaymentMethod
                        .paymentMethodRegistrationFlow,
                    encryptedCardNumber = encryptCard.encryptedCardNumber,
                    encryptedCardExpiryYear = encryptCard.encryptedCardExpiryYear,
                    encryptedCardExpiryMonth = encryptCard.encryptedCardExpiryMonth,
                    encryptedCardSecurityCode = encryptCard.encryptedCardSecurityCode,
                    threeds2SdkVersion = adyen3DS2SdkVersionProvider.get(),
                )
            }
            when (result) {
                is RegisterCardResult.Error -> setError()
                is RegisterCardResult.InvalidAuthToken -> setChallengeInProgress()
                is RegisterCardResult.Success -> updateChallengeState(
                    result = result.registrationResult,
                    clientKey = registrationSuccess.adyenCsePaymentMethod.clientKey,
                )
            }
        }
    }

    /**
     * Ends the loading state but leaves the other fields, such as a pending challenge, as they
     * are.
     */
    private fun setError(errorMsgRes: TextResource = StringResource(ExtraResourceIds.genericError)) {
        mutableState.update { state ->
            state.copy(
                isCardRegistrationInProgress = false,
                errorMessageRes = errorMsgRes,
            )
        }
    }

    /**
     * Hides the explanation card and clears any earlier error before a new request runs.
     */
    private fun setLoading() {
        mutableState.update { state ->
            state.copy(
                isCardRegistrationInProgress = true,
                isExplanationCardVisible = false,
                errorMessageRes = null,
            )
        }
    }

    /**
     * Only sets isInvalidAuthToken; loading and error fields keep their current values.
     */
    private fun setChallengeInProgress() {
        mutableState.update { state ->
            state.copy(isInvalidAuthToken = true)
        }
    }

    /**
     * Ok marks the registration complete. ChallengeRequired parses the paymentData into an action
     * and wires the callbacks back to this ViewModel, so completing the challenge re-enters
     * onChallengeSuccessfullyCompleted.
     */
    private fun updateChallengeState(result: Adyen3DS2Result, clientKey: String) {
        mutableState.update { state ->
            when (result) {
                is Adyen3DS2Result.Ok -> state.copy(
                    isSuccessfullyCompleted = true,
                    adyen3DS2Challenge = null,
                )

                is Adyen3DS2Result.Adyen3DS2ChallengeRequired -> state.copy(
                    isSuccessfullyCompleted = false,
                    adyen3DS2Challenge = Adyen3DS2ChallengeUiModel(
                        clientKey = clientKey,
                        action = deserializeAdyen3DS2Action.parse(result.paymentData),
                        onChallengeProcessingStarted = ::onAdyen3DS2ChallengeProcessingStarted,
                        onSuccess = ::onChallengeSuccessfullyCompleted,
                        onError = ::onChallengeError,
                    ),
                )
            }
        }
    }

    /**
     * Builds from mutableState.value at the moment of mapping; the state flow's onEach then writes
     * the result back. Only Success clears isInitializing, so Error and InvalidAuthToken leave it
     * true.
     */
    private fun mapRegistrationResult(result: StartRegistrationResult) =
        when (result) {
            is StartRegistrationResult.Error ->
                mutableState.value.copy(errorMessageRes = StringResource(ExtraResourceIds.genericError))

            is StartRegistrationResult.InvalidAuthToken ->
                mutableState.value.copy(isInvalidAuthToken = true)

            is StartRegistrationResult.Success ->
                mutableState.value.copy(
                    isInitializing = false,
                    isExplanationCardVisible = true,
                )
        }

    /**
     * The fallback resource is always the same; only the URL comes from the lookup.
     */
    private fun mapCardLogoResult(result: CardNetworkLogoResult) =
        PaymentCardNetworkLogoUiState(
            cardNetworkLogoUrl = result.cardNetworkLogoUrl,
            fallbackLogoResId = ColorIds.WHITE,
        )

    /**
     * Trims, then parses "MM/yy" with two-digit years read from 2000, so "12/30" becomes December
     * 2030. Input that does not match throws, and the caller's exception handler deals with it.
     */
    private fun String.toExpiryDate(): YearMonth =
        YearMonth.parse(
            this.trim(),
            DateTimeFormatter.ofPattern("MM/yy"),
        )

    companion object {
        // Only isInitializing is set; every other field keeps the UI state's defaults.
        private val initialState =
            PaymentMethodRegistrationUiState(
                isInitializing = true,
            )
    }
}
