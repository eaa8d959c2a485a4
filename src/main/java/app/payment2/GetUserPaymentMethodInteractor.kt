/*
 * Exposes the user's payment-method state as a flow, gated by whether payment-method edition is
 * enabled. getUserPaymentMethod observes the edition-feature state and only on a Success with
 * edition enabled switches to observing the user's payment method, which becomes details or a
 * no-card state. Every other feature state emits one fixed state. PaymentMethodDetails supplies
 * its own equality, hashing and text form over all four of its fields.
 */
package app.payment2

import java.time.YearMonth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import payment.methods.PaymentMethodManager

class GetUserPaymentMethodInteractor(
    private val paymentMethodRepository: PaymentMethodManager
) {
    /**
     * Each manager state maps to exactly one state here: Loading gives NotFoundState, a Success
     * without a method gives NoCardState, a Success with one gives its details, and Empty gives
     * UnavailableState.
     */
    private fun getRemoteUserPaymentMethod(): Flow<PaymentMethodState> =
        paymentMethodRepository.observeUserPaymentMethodState()
            .map { state ->
                when (state) {
                    is PaymentMethodManager.UserPaymentMethodState.Loading -> {
                        PaymentMethodState.NotFoundState
                    }

                    is PaymentMethodManager.UserPaymentMethodState.Success -> {
                        val remoteUserPaymentMethod = state.userPaymentMethod
                        if (remoteUserPaymentMethod == null) {
                            PaymentMethodState.NoCardState
                        } else {
                            PaymentMethodState.PaymentMethodDetails(
                                brandName = remoteUserPaymentMethod.brandName,
                                brandLogoUrl = remoteUserPaymentMethod.brandLogoUrl,
                                expiry = remoteUserPaymentMethod.expiry,
                                lastFourDigits = remoteUserPaymentMethod.lastFourDigits
                            )
                        }
                    }

                    is PaymentMethodManager.UserPaymentMethodState.Empty -> {
                        PaymentMethodState.UnavailableState
                    }
                }
            }

    /**
     * flatMapLatest cancels the previous inner flow on each new feature state; e.g.
     * Success(enabled) followed by Success(disabled) stops the remote observation and emits
     * DisabledState.
     */
    fun getUserPaymentMethod(): Flow<PaymentMethodState> =
        paymentMethodRepository.observeEditionFeature()
            .flatMapLatest { state ->
                when (state) {
                    is PaymentMethodManager.EditionFeatureState.Idle -> {
                        flowOf(PaymentMethodState.UnavailableState)
                    }

                    is PaymentMethodManager.EditionFeatureState.Loading -> {
                        flowOf(PaymentMethodState.NotFoundState)
                    }

                    is PaymentMethodManager.EditionFeatureState.Success -> {
                        if (state.isPaymentMethodEditionEnabled) {
                            getRemoteUserPaymentMethod()
                        } else {
                            flowOf(PaymentMethodState.DisabledState)
                        }
                    }

                    is PaymentMethodManager.EditionFeatureState.Failure -> {
                        // A failed feature lookup emits LoadingState rather than an error state.
                        flowOf(PaymentMethodState.LoadingState)
                    }
                }
            }

    sealed interface PaymentMethodState {
        object UnavailableState : PaymentMethodState
        object NotFoundState : PaymentMethodState
        object NoCardState : PaymentMethodState
        object DisabledState : PaymentMethodState
        object LoadingState : PaymentMethodState

        /**
         * brandName is private, so callers can read only the logo URL, expiry and last four
         * digits, yet it still takes part in equals, hashCode and toString.
         */
        class PaymentMethodDetails(
            private val brandName: String,
            val brandLogoUrl: String,
            val expiry: YearMonth,
            val lastFourDigits: String
        ) : PaymentMethodState {
            /**
             * Two instances with the same four values are equal, as they would be for a data
             * class.
             */
            override fun equals(other: Any?): Boolean = when {
                this === other -> {
                    true
                }

                other !is PaymentMethodDetails -> {
                    false
                }

                else -> {
                    brandName == other.brandName && brandLogoUrl == other.brandLogoUrl && expiry == other.expiry && lastFourDigits == other.lastFourDigits
                }
            }

            /**
             * Combines the same four fields as equals using the multiply-by-31 scheme, so equal
             * instances always get equal hashes.
             */
            override fun hashCode(): Int {
                var result = brandName.hashCode()
                result = 31 * result + brandLogoUrl.hashCode()
                result = 31 * result + expiry.hashCode()
                result = 31 * result + lastFourDigits.hashCode()
                return result
            }

            /**
             * The text begins with PaymentMethod rather than the class name and shows the last
             * four digits and expiry.
             */
            override fun toString(): String =
                "PaymentMethod(" +
                    "brandName=$brandName, " +
                    "brandLogoUrl=$brandLogoUrl, " +
                    "expiry=$expiry, " +
                    "lastFourDigits=$lastFourDigits" +
                    ")"
        }
    }
}
