/*
 * Converts a payment start response into one PaymentMethod2 per available remote method, in the
 * same order. Each result carries a PaymentMethodRegistrationFlow that pairs the response-wide
 * paymentFlowId with that method's own reference.
 */
package carpool.mapping

import app.talvenor.payment.PaymentStartResponse
import app.talvenor.payment.RemotePaymentMethod
import payment.PaymentMethod2
import payment.PaymentMethodRegistrationFlow

internal class PaymentFlowListMapper {

    /**
     * The when expression must be exhaustive, so adding a RemotePaymentMethod subtype requires a
     * new branch here.
     */
    private fun toPaymentFlow(
        paymentMethod: RemotePaymentMethod,
        paymentFlowId: String
    ): PaymentMethod2 =
        when (paymentMethod) {
            is RemotePaymentMethod.AdyenCse -> PaymentMethod2.AdyenCsePaymentMethod(
                paymentMethodRegistrationFlow = PaymentMethodRegistrationFlow(
                    paymentFlowId = paymentFlowId,
                    paymentMethodReference = paymentMethod.reference,
                ),
                clientKey = paymentMethod.clientKey,
                publicKey = paymentMethod.publicKey,
            )
        }

    fun map(response: PaymentStartResponse): List<PaymentMethod2> =
        response.availablePaymentMethods.map { paymentMethod ->
            toPaymentFlow(
                paymentFlowId = response.paymentFlowId,
                paymentMethod = paymentMethod,
            )
        }
}
