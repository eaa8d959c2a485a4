/*
 * Starts payment method registration and turns each result from the service's start flow into a
 * StartRegistrationResult. A successful load counts as Success only when its payment method list
 * holds an AdyenCsePaymentMethod. The first one found is returned. A list without one is reported
 * as Error, the same as a service error.
 */
package app.payment2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import payment.PaymentMethod2
import payment.PaymentMethod2.AdyenCsePaymentMethod
import payment.methods.PaymentRegistrationService
import payment.methods.PaymentRegistrationService.PaymentMethodsResult

class StartPaymentMethodRegistrationUseCase(
    private val paymentMethodRegistrationRepository: PaymentRegistrationService
) {

    sealed interface StartRegistrationResult {
        data object Error : StartRegistrationResult
        data object InvalidAuthToken : StartRegistrationResult
        data class Success(
            val adyenCsePaymentMethod: AdyenCsePaymentMethod
        ) : StartRegistrationResult
    }

    /**
     * Keeps list order, so the first matching entry wins; an empty list or one with no match gives
     * null.
     */
    private fun List<PaymentMethod2>.findAdyenCsePaymentMethod(): AdyenCsePaymentMethod? {
        return this
            .filterIsInstance<AdyenCsePaymentMethod>()
            .firstOrNull()
    }

    /**
     * Mapping happens per emission, so a flow that emits several times yields one result for each.
     */
    operator fun invoke(): Flow<StartRegistrationResult> {
        return paymentMethodRegistrationRepository
            .start()
            .map { loadPaymentMethodsResponse ->
                when (loadPaymentMethodsResponse) {

                    is PaymentMethodsResult.InvalidAuthToken ->
                        StartRegistrationResult.InvalidAuthToken

                    is PaymentMethodsResult.Error ->
                        StartRegistrationResult.Error

                    is PaymentMethodsResult.Success -> {
                        when (val adyenCsePaymentMethod = loadPaymentMethodsResponse
                            .paymentMethods
                            .findAdyenCsePaymentMethod()) {

                            null ->
                                StartRegistrationResult.Error

                            else ->
                                StartRegistrationResult.Success(adyenCsePaymentMethod = adyenCsePaymentMethod)
                        }
                    }
                }
            }
    }

}
