/*
 * Declares a contract for watching whether payment-method editing is available and what the user's
 * current payment method is, each as a Flow of sealed states, and for deleting that method through
 * a suspend call that returns one of three outcomes.
 */
package payment.methods

import payment.UserPaymentMethod
import kotlinx.coroutines.flow.Flow

interface PaymentMethodManager {

    fun observeEditionFeature(): Flow<EditionFeatureState>

    fun observeUserPaymentMethodState(): Flow<UserPaymentMethodState>

    sealed class EditionFeatureState {
        object Idle : EditionFeatureState()
        object Loading : EditionFeatureState()
        data class Success(val isPaymentMethodEditionEnabled: Boolean) : EditionFeatureState()
        object Failure : EditionFeatureState()
    }
    
    sealed class UserPaymentMethodState {
        object Empty : UserPaymentMethodState()
        object Loading : UserPaymentMethodState()
        /**
         * A Success state may still hold a null payment method.
         */
        data class Success(val userPaymentMethod: UserPaymentMethod?): UserPaymentMethodState()
    }

    sealed class DeleteResult {
        object Deleted : DeleteResult()
        object Failed : DeleteResult()
        object Cancelled : DeleteResult()
    }

    suspend fun deletePaymentMethod(): DeleteResult
}
