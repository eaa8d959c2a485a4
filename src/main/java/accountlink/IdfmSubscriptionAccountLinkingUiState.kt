package accountlink

import android.content.Intent

/**
 * One-time events of the partner account linking: the partner's authorization page to open, then the linking's
 * progress and outcome.
 */
sealed interface IdfmSubscriptionAccountLinkingUiState {
    data class AuthorizationSuccess(val intent: Intent) : IdfmSubscriptionAccountLinkingUiState
    data object Loading : IdfmSubscriptionAccountLinkingUiState
    data object Success : IdfmSubscriptionAccountLinkingUiState
    data object Cancelled : IdfmSubscriptionAccountLinkingUiState
    data class Error(val messageRes: Int) : IdfmSubscriptionAccountLinkingUiState
    data object InvalidToken : IdfmSubscriptionAccountLinkingUiState
}
