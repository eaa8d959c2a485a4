/*
 * Defines a contract for registering payment methods. start emits the available methods. Card
 * numbers are validated, and card details or encoded data are submitted, against a
 * PaymentMethodRegistrationFlow. Each registration call suspends until it yields a
 * RegistrationResult. Both result hierarchies keep an invalid auth token apart from a generic
 * error, so callers can handle the two cases differently.
 */
package payment.methods

import payment.Adyen3DS2Result
import payment.PaymentMethod2
import payment.PaymentMethodRegistrationFlow
import kotlinx.coroutines.flow.Flow

interface PaymentRegistrationService {
        /**
         * The details string is required, while the payment data string may be null.
         */
        suspend fun registerPaymentMethod(
            paymentMethodRegistrationFlow: PaymentMethodRegistrationFlow,
            base64EncodedDetails: String,
            base64EncodedPaymentData: String?
        ): RegistrationResult

        /**
         * Emitted values are typed as Any, so callers must check their types themselves.
         */
        fun validateEncryptedCardNumber(
            paymentMethodRegistrationFlow: PaymentMethodRegistrationFlow,
            encryptedCardNumber: String
        ): Flow<Any>

        fun start(): Flow<PaymentMethodsResult>

        sealed interface PaymentMethodsResult {
            data class Success(
                val paymentMethods: List<PaymentMethod2>
            ) : PaymentMethodsResult

            data object InvalidAuthToken : PaymentMethodsResult
            data object Error : PaymentMethodsResult
        }

        suspend fun submitCardDetails(
            paymentMethodRegistrationFlow: PaymentMethodRegistrationFlow,
            encryptedCardNumber: String,
            encryptedCardExpiryYear: String,
            encryptedCardExpiryMonth: String,
            encryptedCardSecurityCode: String,
            threeds2SdkVersion: String
        ): RegistrationResult

    sealed interface RegistrationResult {
        data class Success(
            val registrationResult: Adyen3DS2Result
        ) : RegistrationResult

        data object InvalidAuthToken : RegistrationResult
        data object Error : RegistrationResult

    }
}
