/*
 * Turns the shared user-state stream into payment status events that report whether a promo or
 * referral code is enabled. Authentication and error outcomes are passed on as their own events,
 * and all of this work runs on the injected dispatcher.
 */
package app.paymentmethod.registration

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import payment.methods.PaymentStatusSource
import payment.methods.PaymentStatusSource.StatusEvent
import user.state.UserStateDatasource
import user.state.UserStateDatasource.UserStateResult

internal class PromoAndReferralStateRepositoryImpl(
    private val userStateDatasource: UserStateDatasource,
    private val defaultDispatcher: CoroutineDispatcher
) : PaymentStatusSource {

    /**
     * mapNotNull discards the null branch, so every other update yields exactly one StatusEvent.
     * flowOn shifts getUserState collection and the mapping onto defaultDispatcher.
     */
    override fun observeStatus(): Flow<StatusEvent> =
        userStateDatasource
            .getUserState()
            .mapNotNull { result ->
                when (result) {
                    // Pending states emit nothing
                    is UserStateResult.Pending -> null
                    is UserStateResult.InvalidAuthToken -> StatusEvent.InvalidAuthToken
                    is UserStateResult.Error -> StatusEvent.Error
                    is UserStateResult.Success -> StatusEvent.Success(result.userState.paymentState.isPromoOrReferralCodeEnabled)
                }
            }
            .flowOn(defaultDispatcher)
}
