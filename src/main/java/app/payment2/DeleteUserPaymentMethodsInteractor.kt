/*
 * Deletes the user's payment method through the manager and maps its three outcomes onto this
 * class's own sealed result, so callers need not handle the manager's types.
 */
package app.payment2

import payment.methods.PaymentMethodManager

class DeleteUserPaymentMethodsInteractor(
    private val paymentMethodRepository: PaymentMethodManager,
) {

    /**
     * Cancelled becomes FailureResult and Failed becomes ErrorResult, so a cancellation stays
     * distinct from an error.
     */
    suspend fun deleteUserPaymentMethods() = when (val result = paymentMethodRepository.deletePaymentMethod()) {
        is PaymentMethodManager.DeleteResult.Cancelled -> DeleteResult.FailureResult
        is PaymentMethodManager.DeleteResult.Deleted -> DeleteResult.SuccessResult
        is PaymentMethodManager.DeleteResult.Failed -> DeleteResult.ErrorResult
    }

    sealed class DeleteResult {
        object SuccessResult : DeleteResult()
        object ErrorResult : DeleteResult()
        object FailureResult : DeleteResult()
    }
}
