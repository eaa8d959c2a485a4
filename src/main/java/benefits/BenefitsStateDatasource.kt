/*
 * Serves the benefits state as a flow that combines an in-memory cache with a fresh authenticated
 * API fetch. getBenefitsState first emits the cached value or Progress, then fetches the remote
 * state. On success it writes the result into the cache, whose StateFlow then delivers it as
 * Enabled; other outcomes are emitted directly as results. The private extension functions convert
 * remote response types into domain types, and convert the requested redirection screens into the
 * API's enum.
 */
package benefits

import app.network.TalveNorApiCallHandler
import benefits.remote.BenefitsApi
import benefits.remote.RemoteBenefit
import benefits.remote.RemoteBenefitCtaDetails
import benefits.remote.RemoteBenefitsState
import benefits.remote.RemoteBenefitsStateRequest
import benefits.remote.RedirectionScreen as RemoteRedirectionScreen
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class BenefitsStateDatasource(
    private val benefitsApi: BenefitsApi,
    private val benefitsStateInMemoryCache: BenefitsStateInMemoryCache,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) {

    /**
     * Results a collector can receive: only Enabled carries data, and the other four are states
     * without a payload.
     */
    sealed interface StateResult {

        data object Disabled : StateResult
        data class Enabled(val state: BenefitsStateData) : StateResult
        data object Error : StateResult
        data object InvalidAuthToken : StateResult
        data object Progress : StateResult
    }

    /**
     * The cache flow is collected only after onStart returns, so the network call finishes before
     * the cache's values flow through. flowOn runs both the fetch and the cache reads on
     * defaultDispatcher. conflate lets a slow collector skip straight to the newest result.
     */
    fun getBenefitsState(supportedRedirectionScreens: List<RedirectionScreen>) =
        benefitsStateInMemoryCache.state
            .filterNotNull()
            .map<BenefitsStateData, StateResult> { StateResult.Enabled(it) }
            .onStart {
                // Emit the cached state (or progress) first, then refresh it from the remote API
                val inMemoryState = benefitsStateInMemoryCache.state.value
                if (inMemoryState == null) emit(StateResult.Progress)
                else emit(StateResult.Enabled(inMemoryState))

                val remoteBenefitState = fetchRemoteBenefitsState(supportedRedirectionScreens)
                // A successful fetch is not emitted here. Storing it makes the cache StateFlow,
                // collected right after onStart, deliver it as Enabled to this collector and to
                // any other collector of the cache. Other results are emitted as they are, and a
                // non-null cached value still follows as Enabled once upstream collection starts.
                if (remoteBenefitState is StateResult.Enabled) {
                    benefitsStateInMemoryCache.updateState(remoteBenefitState.state)
                }
                else emit(remoteBenefitState)
            }
            .flowOn(defaultDispatcher)
            .conflate()


    private suspend fun fetchRemoteBenefitsState(
        supportedRedirectionScreens: List<RedirectionScreen>
    ): StateResult {
        val remoteBenefitsState = talveNorApiCallHandler.callAuthenticatedApi {
            val supportedScreens = supportedRedirectionScreens.map { it.toApiScreen() }
            benefitsApi.fetchBenefits(RemoteBenefitsStateRequest(supportedScreens))
        }
        return when (remoteBenefitsState) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> StateResult.InvalidAuthToken
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> StateResult.Error
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
                val remoteBenefits = remoteBenefitsState.response.benefitsState
                // A successful response whose benefitsState is null is reported as Disabled, not
                // as Error.
                if (remoteBenefits == null) StateResult.Disabled
                else StateResult.Enabled(remoteBenefits.toBenefitsState())
            }
        }
    }

    private fun RemoteBenefitsState.toBenefitsState(): BenefitsStateData = BenefitsStateData(
        menuEntryTitle = menuEntryTitle,
        benefits = benefits.map { it.toBenefitEntry() }
    )

    private fun RemoteBenefit.toBenefitEntry(): Benefit = Benefit(
        title = title,
        description = description,
        ctaDetails = ctaDetails?.toBenefitAction()
    )

    /**
     * Unsupported CTA kinds become CtaDetails.Unsupported, which carries no title.
     */
    private fun RemoteBenefitCtaDetails.toBenefitAction(): CtaDetails = when (this) {
        is RemoteBenefitCtaDetails.ScreenRedirection -> CtaDetails.ScreenRedirection(
            title = title,
            redirectionScreen = redirectionScreen.toRedirectionScreen()
        )

        is RemoteBenefitCtaDetails.UrlRedirection -> CtaDetails.UrlRedirection(
            title = title,
            redirectionUrl = redirectionUrl
        )

        is RemoteBenefitCtaDetails.Unsupported -> CtaDetails.Unsupported
    }

    /**
     * Both screen mappings are exhaustive one-to-one when expressions with no else branch, so a
     * constant added to either enum fails compilation until the matching mapping is extended.
     */
    private fun RemoteRedirectionScreen.toRedirectionScreen(): RedirectionScreen = when (this) {
        RemoteRedirectionScreen.COMPANY_AFFILIATION -> RedirectionScreen.COMPANY_AFFILIATION
        RemoteRedirectionScreen.REFERRAL -> RedirectionScreen.REFERRAL
        RemoteRedirectionScreen.ENERGY_SAVING_CERTIFICATES -> RedirectionScreen.ENERGY_SAVING_CERTIFICATES
    }

    private fun RedirectionScreen.toApiScreen(): RemoteRedirectionScreen = when (this) {
        RedirectionScreen.COMPANY_AFFILIATION -> RemoteRedirectionScreen.COMPANY_AFFILIATION
        RedirectionScreen.REFERRAL -> RemoteRedirectionScreen.REFERRAL
        RedirectionScreen.ENERGY_SAVING_CERTIFICATES -> RemoteRedirectionScreen.ENERGY_SAVING_CERTIFICATES
    }
}
