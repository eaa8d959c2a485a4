package payment.methods

import payment.PaymentCardNetwork

/**
 * Outcome of looking up the card networks of an encrypted card number.
 */
sealed interface CardNetworksResult {
    data class Success(val cardNetworks: List<PaymentCardNetwork>) : CardNetworksResult
    data object InvalidAuthToken : CardNetworksResult
    data object Error : CardNetworksResult
}
