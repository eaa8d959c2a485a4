/*
 * Provides the IDFM partner-subscription state as a flow that first replays any value held in an
 * in-memory state holder, then fetches fresh state through an authenticated API call. Each
 * successful fetch overwrites that holder, so later observers start from the last fetched value.
 * Response types are translated into domain AccountLinkStatus and EligibilityStatus values, while
 * API errors and invalid auth tokens become separate empty and error results. Cache reads, the
 * network call and mapping all run on the injected dispatcher.
 */
package planning.repository

import app.carpool2.AccountLinkStatus
import app.carpool2.EligibilityStatus
import app.carpool3.IdfmSubscriptionSource
import app.carpool3.IdfmSubscriptionSource.IdfmSubscriptionResult
import app.flow.MenuStateHolder
import app.flow.MenuUiState
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.partner.PartnerSubscriptionApi
import app.partner.PartnerSubscriptionMode
import app.partner.SubscriptionStateResponse
import app.partner.SubscriptionStateResponse.AccountLinked.EligibilityStatus as Eligibility
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal class PartnerSubscriptionRepositoryImpl(
    private val partnerSubscriptionApi: PartnerSubscriptionApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val idfmSubscriptionStateInMemoryCache: MenuStateHolder,
    private val defaultDispatcher: CoroutineDispatcher,
): IdfmSubscriptionSource {

    /**
     * The flow is cold: each collection reads the cache once and makes one remote call. A
     * collector therefore gets at most two values, the cached one and then the remote one, and the
     * two may be equal.
     */
    override fun observeIdfmSubscription(): Flow<IdfmSubscriptionResult> {

        // Although onStart is written after this block, it runs first, which puts the cached value
        // ahead of the network result.
        return flow {

            logger.info("\uD83D\uDCC5 Get IDFM subscription state from remote API")

            // Exactly one remote result is emitted and the flow then completes, with no retry
            // here.
            emit(fetchRemoteSubscriptionState())

        }.onStart {

            // Emit the cached state first, if one is available
            idfmSubscriptionStateInMemoryCache.menu.value?.let { cached ->

                emit(IdfmSubscriptionResult.Success(cached.toDomainCachedState()))
            }

        }.flowOn(defaultDispatcher)
    }

    /**
     * The call handler wraps the API request and sorts its outcome into success, API error or
     * invalid auth token, and each of these maps to one IdfmSubscriptionResult.
     */
    private suspend fun fetchRemoteSubscriptionState(): IdfmSubscriptionResult {

        return when(val result =

            talveNorApiCallHandler.callAuthenticatedApi {

                // The request always uses PartnerSubscriptionMode.DEFAULT.
                partnerSubscriptionApi.getPartnerSubscriptionState(mode = PartnerSubscriptionMode.DEFAULT)
            }
        ){

            is AuthenticatedApiResult.AuthenticatedSuccess -> {

                // A null partnerSubscriptionState or a null idfmState both give null here.
                val idfmState = result.response.partnerSubscriptionState?.idfmState

                // The cache is written on every success, including a null state stored as
                // Unavailable. The next observer then starts with Success(null).
                idfmSubscriptionStateInMemoryCache.setMenu(idfmState.toDomainCacheEntry())

                // A missing idfmState gives Success(null), not IdfmEmptyResult.
                IdfmSubscriptionResult.Success(idfmState?.toDomainSubscriptionState())
            }

            is AuthenticatedApiResult.AuthenticatedApiError -> IdfmSubscriptionResult.IdfmEmptyResult

            is AuthenticatedApiResult.InvalidAuthToken -> IdfmSubscriptionResult.IdfmErrorResult
        }
    }

    /**
     * This is declared on a nullable receiver so that it can be called directly on a possibly null
     * idfmState. For example, AccountNotLinked becomes Available(AccountUnlinked).
     */
    private fun SubscriptionStateResponse?.toDomainCacheEntry(): MenuUiState {

        return when(this) {

            null -> MenuUiState.Unavailable

            else -> MenuUiState.Available(idfmState = toDomainSubscriptionState())
        }
    }

    /**
     * Only AccountLinked carries extra data: its eligibility status, translated to the domain
     * enum.
     */
    private fun SubscriptionStateResponse.toDomainSubscriptionState(): AccountLinkStatus {

        return when(this) {

            is SubscriptionStateResponse.AccountNotLinked -> AccountLinkStatus.AccountUnlinked

            is SubscriptionStateResponse.AccountLinked ->
                AccountLinkStatus.AccountLinked(eligibilityStatus = eligibilityStatus.toDomainStatus())
        }
    }

    /**
     * Unavailable maps to null so that a cached "no state" and a remote "no state" both produce
     * Success(null).
     */
    private fun MenuUiState.toDomainCachedState(): AccountLinkStatus? {

        return when(this) {

            is MenuUiState.Unavailable -> null

            is MenuUiState.Available -> idfmState
        }
    }

    /**
     * Each response constant maps to the domain constant of the same name. There is no else
     * branch, so a new constant has to be added here before the code compiles.
     */
    private fun Eligibility.toDomainStatus(): EligibilityStatus {

        return when(this) {

            Eligibility.UNKNOWN -> EligibilityStatus.UNKNOWN

            Eligibility.ERROR -> EligibilityStatus.ERROR

            Eligibility.NOT_ELIGIBLE -> EligibilityStatus.NOT_ELIGIBLE

            Eligibility.ELIGIBLE -> EligibilityStatus.ELIGIBLE
        }
    }

    companion object {

        /**
         * The logger is named after the class's simple name.
         */
        private val logger = Logger.getLogger(PartnerSubscriptionRepositoryImpl::class.java.simpleName)
    }
}
