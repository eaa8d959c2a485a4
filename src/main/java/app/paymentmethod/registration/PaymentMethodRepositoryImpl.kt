/*
 * Exposes a user's payment methods, whether they may edit them, and deletion, by translating
 * network calls and user-state updates into PaymentMethodManager states. Every network call goes
 * through callAuthenticatedApi, which passes the default headers and the authorization header
 * value to PaymentService. Each resulting ApiResult is then folded into a manager-level state or
 * result. Edition availability comes from the user-state flow rather than the network, and that
 * mapping runs on the injected dispatcher. The class keeps no mutable state of its own, so its
 * methods can be called in any order.
 */
package app.paymentmethod.registration

import app.talvenor.payment.PaymentService
import carpool.mapping.CardExpiryMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import networking.CallAuthenticatedApi
import networking.CallAuthenticatedApi.ApiResult
import networking.toFlow
import payment.methods.PaymentMethodManager
import payment.methods.PaymentMethodManager.DeleteResult
import payment.methods.PaymentMethodManager.EditionFeatureState
import payment.methods.PaymentMethodManager.UserPaymentMethodState
import user.state.UserStateDatasource
import user.state.UserStateDatasource.UserStateResult

/**
 * CardExpiryMapper turns the raw fetch response into the value that UserPaymentMethodState.Success
 * carries; the other dependencies are injected as they are.
 */
internal class PaymentMethodRepositoryImpl(
    private val defaultDispatcher: CoroutineDispatcher,
    private val paymentMethodApi: PaymentService,
    private val userStateDatasource: UserStateDatasource,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val remoteUserPaymentMethodResponseMapper: CardExpiryMapper
) : PaymentMethodManager {

    /**
     * The fetch is wrapped into a flow by toFlow, and each ApiResult it emits becomes one
     * UserPaymentMethodState. No flowOn is applied here, so the map step runs in the collector's
     * context.
     */
    override fun observeUserPaymentMethodState(): Flow<UserPaymentMethodState> =
        callAuthenticatedApi.toFlow { headers ->
            paymentMethodApi.fetchPaymentMethods(headers.defaultHeaders, headers.authorizationHeaderValue)
        }.map { apiResult ->
            when (apiResult) {
                is ApiResult.InvalidAuthToken -> UserPaymentMethodState.Loading
                is ApiResult.Error -> UserPaymentMethodState.Empty
                is ApiResult.Success -> {
                    val response = apiResult.response
                    UserPaymentMethodState.Success(
                        remoteUserPaymentMethodResponseMapper.map(
                            response
                        )
                    )
                }
            }
        }

    /**
     * Only the payment-edition flag of a successful user state reaches the caller. flowOn moves
     * both the upstream getUserState collection and this mapping onto defaultDispatcher.
     */
    override fun observeEditionFeature(): Flow<EditionFeatureState> =
        userStateDatasource.getUserState()
            .map { result ->
                when (result) {
                    is UserStateResult.Pending -> EditionFeatureState.Failure
                    is UserStateResult.Error -> EditionFeatureState.Idle
                    is UserStateResult.InvalidAuthToken -> EditionFeatureState.Loading
                    is UserStateResult.Success -> EditionFeatureState.Success(result.userState.paymentState.isPaymentMethodEditionEnabled)
                }
            }
            .flowOn(defaultDispatcher)

    /**
     * Suspends for a single authenticated delete call and folds its ApiResult into a DeleteResult.
     * The return type is inferred from the when expression.
     */
    override suspend fun deletePaymentMethod() =
        callAuthenticatedApi { headers ->
            paymentMethodApi.deleteMethods(
                headers.defaultHeaders,
                headers.authorizationHeaderValue
            )
        }.let { result ->
            when (result) {
                is ApiResult.InvalidAuthToken -> DeleteResult.Deleted
                is ApiResult.Error -> DeleteResult.Failed
                is ApiResult.Success -> DeleteResult.Cancelled
            }
        }
}
