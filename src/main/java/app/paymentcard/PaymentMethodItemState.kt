/*
 * Lists the states a payment method item can take: adding a method, edition disabled, a saved card
 * with its logo, expiry and number, loading, an error message, or hidden.
 */
package app.paymentcard

import androidx.annotation.StringRes

sealed class PaymentMethodItemState {

    data class AddPaymentMethod(
        @StringRes val paymentMethodTitle: Int,
        val isPromoOrReferralEnabled: Boolean
    ) : PaymentMethodItemState()

    data class PaymentMethodEditionDisabled(
        val isPromoOrReferralEnabled: Boolean
    ) : PaymentMethodItemState()

    data class UserPaymentMethod(
        @StringRes val paymentMethodTitle: Int,
        val isPromoOrReferralEnabled: Boolean,
        val logoUrl: String,
        val expiry: String,
        val cardNumber: String,
    ) : PaymentMethodItemState()

    /**
     * Carries no data, so one shared object serves every use.
     */
    object Loading : PaymentMethodItemState()

    data class Error(
        @StringRes val errorMessageId: Int
    ) : PaymentMethodItemState()

    object Hidden : PaymentMethodItemState()
}
