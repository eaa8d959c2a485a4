package app.signin

/**
 * States of a verification code request (sending the SMS) on the code screen. CodeCleared: a new
 * request runs; Loading: the backend refused the number and says why; Failure: the request failed.
 */
sealed interface VerificationCodeRequestUiState {
    data object CodeCleared : VerificationCodeRequestUiState
    data class Loading(val message: String) : VerificationCodeRequestUiState
    data class Failure(val message: String?) : VerificationCodeRequestUiState
    data object Success : VerificationCodeRequestUiState
    data object InvalidAuthToken : VerificationCodeRequestUiState
}
