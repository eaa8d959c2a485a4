/*
 * Turns card-number validation into the logo URL of the card's network. The encrypted number goes
 * to the registration service for the given registration flow, and each successful validation
 * becomes a Result holding the first listed network's logo URL.
 */
package app.payment2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import payment.PaymentMethodRegistrationFlow
import payment.methods.CardNetworksResult
import payment.methods.PaymentRegistrationService

class GetPaymentCardNetworkLogoUseCase(
    private val paymentMethodRegistrationRepository: PaymentRegistrationService
) {

    fun getCardNetworkLogo(
        paymentMethodRegistrationFlow: PaymentMethodRegistrationFlow,
        encryptedCardNumber: String
    ): Flow<Result> {
        // filterIsInstance drops any emission that is not a CardNetworksResult.Success, so
        // those produce no Result at all.
        return paymentMethodRegistrationRepository
            .validateEncryptedCardNumber(
                paymentMethodRegistrationFlow = paymentMethodRegistrationFlow,
                encryptedCardNumber = encryptedCardNumber
            ).filterIsInstance<CardNetworksResult.Success>()
            .map { validation ->
                val cardNetworkLogoUrl = validation.cardNetworks
                    .getOrNull(0)?.cardLogoUrl
                // Only the first network counts, e.g. networks [A, B] give A's logo; an empty list
                // gives a null URL through getOrNull.
                Result(cardNetworkLogoUrl)
            }
    }

    data class Result(
        val cardNetworkLogoUrl: String?
    )
}
