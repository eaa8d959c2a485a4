package app.paymentcard

import text.TextResource

/**
 * Holds data models required to track general ui state for payment card registration form.
 *
 * @param isInitializing indicates whether component is initializing.
 * @param isCardRegistrationInProgress indicates whether card is being registered / added.
 * @param isExplanationCardVisible indicates whether explanation card needs to be rendered.
 * @param isSuccessfullyCompleted indicates whether payment card registration process is successfully completed.
 * @param errorMessageRes holds generic error message to be rendered.
 * @param adyen3DS2Challenge holds challenge flow related info to start it and handle its results.
 */
data class PaymentMethodRegistrationUiState(
    val isInitializing: Boolean = false,
    val isCardRegistrationInProgress: Boolean = false,
    val isInvalidAuthToken: Boolean = false,
    val isExplanationCardVisible: Boolean = false,
    val isSuccessfullyCompleted: Boolean = false,
    val errorMessageRes: TextResource? = null,
    val adyen3DS2Challenge: Adyen3DS2ChallengeUiModel? = null
)
