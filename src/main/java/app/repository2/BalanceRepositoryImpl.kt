/*
 * Supplies the account balance as a one-shot flow. observeBalance wraps a single authenticated
 * account fetch, runs it on the injected dispatcher, and maps the handler's result to a balance
 * state. Both failure results, a call error and an invalid token, become the same Error state, so
 * callers cannot tell them apart.
 */
package app.repository2

import app.network.TalveNorApiCallHandler
import app.paymentmethod.authstate.BalanceSource
import app.talvenor.payment.AccountService
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BalanceRepositoryImpl(
    private val paymentAccountApi: AccountService,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
): BalanceSource {

    companion object {
        private val logger = Logger.getLogger(BalanceRepositoryImpl::class.java.simpleName)
    }

    private suspend fun getRemoteBalanceResult(): BalanceSource.BalanceState {
        // The fetch runs inside callAuthenticatedApi, which returns a wrapped result rather than
        // the raw response, so the when below must cover each result variant.
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
            paymentAccountApi.fetchAccount()
        }
        return when (apiResult) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> {
                BalanceSource.BalanceState.Error
            }
            // There is no `is` check here, so InvalidAuthToken is matched by equality as a single
            // object.
            TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> {
                BalanceSource.BalanceState.Error
            }
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
                // Success takes the formatted amount, the amount in cents and the transfer flag
                // from the response.
                BalanceSource.BalanceState.Success(
                    amountFormatted = apiResult.response.balance.amountFormatted,
                    isTransferAvailable = apiResult.response.transfer.isTransferEnabled,
                    balanceAmountInCents = apiResult.response.balance.amountCents
                )
            }
        }
    }

    override fun observeBalance(): Flow<BalanceSource.BalanceState> {
        // The flow is cold, so each collection makes a new remote call, emits exactly one state
        // and then completes.
        return flow {
            logger.info("⚙️ Get balance content from remote API")
            emit(getRemoteBalanceResult())
        }.flowOn(defaultDispatcher)
    }
}
