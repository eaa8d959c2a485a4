/*
 * Translates a payment registration response into an Adyen3DS2Result. Ok passes through, while a
 * 3DS2 response becomes a challenge-required result holding the flow id, method reference and
 * payment data needed to continue.
 */
package carpool.mapping

import app.talvenor.payment.PaymentRegistrationResponse
import payment.Adyen3DS2Result
import payment.PaymentMethodRegistrationFlow

internal class ResultMapper {

    fun map(response: PaymentRegistrationResponse) = when (response) {
        is PaymentRegistrationResponse.Ok -> Adyen3DS2Result.Ok

        is PaymentRegistrationResponse.Adyen3DS2 -> Adyen3DS2Result.Adyen3DS2ChallengeRequired(
            paymentMethodRegistrationFlow = PaymentMethodRegistrationFlow(
                paymentFlowId = response.paymentFlowId,
                paymentMethodReference = response.paymentMethodReference,
            ),
            paymentData = response.paymentData,
        )
    }
}
