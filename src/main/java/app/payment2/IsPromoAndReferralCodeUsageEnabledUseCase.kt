/*
 * Reports whether promo and referral codes may be used by mapping each status event from the
 * payment status source to one of four usage states. Through flowOn, upstream work runs on the
 * injected dispatcher, while collection stays in the caller's context.
 */
package app.payment2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import payment.methods.PaymentStatusSource

class IsPromoAndReferralCodeUsageEnabledUseCase(
    private val repository: PaymentStatusSource,
    private val defaultDispatcher: CoroutineDispatcher
) {

    fun getUsageState(): Flow<PromoCodeUsageState> = repository.observeStatus()
        .map { statusEvent ->
            when (statusEvent) {
                is PaymentStatusSource.StatusEvent.Success -> {
                    // A successful status yields Enabled or Disabled from its flag, while errors
                    // and invalid tokens each keep a separate state.
                    if (statusEvent.isEnabled) {
                        PromoCodeUsageState.Enabled
                    } else {
                        PromoCodeUsageState.Disabled
                    }
                }

                is PaymentStatusSource.StatusEvent.Error -> PromoCodeUsageState.Error
                is PaymentStatusSource.StatusEvent.InvalidAuthToken -> PromoCodeUsageState.InvalidAuthToken
            }
        }
        .flowOn(defaultDispatcher)

    enum class PromoCodeUsageState {
        Enabled,
        Disabled,
        Error,
        InvalidAuthToken
    }
}
