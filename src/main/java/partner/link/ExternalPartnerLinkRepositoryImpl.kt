/*
 * Exposes partner account linking and unlinking as cold flows backed by the remote partner
 * subscription API. Each public method returns a flow that, on every collection, logs, emits
 * Progress, then makes one authenticated call through the call handler and emits a state mapped
 * from its result. flowOn sits below onStart, so both the start block and the API call run on the
 * injected dispatcher. Two private extensions turn the provider into a protocol id and the call
 * result into a link state.
 */
package partner.link

import app.network.TalveNorApiCallHandler
import app.network3.logConfig
import app.partner.PartnerSubscriptionApi
import app.partner.RemoteAccountLinkingRequest
import app.partner.RemoteAccountUnlinkingRequest
import app.partner.RemoteExternalAuthenticationProtocolId
import app.partner.RemoteExternalAuthenticationTokens
import app.subscription.SubscriptionProvider
import partner.PartnerRepository
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal class ExternalPartnerLinkRepositoryImpl(
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val partnerSubscriptionApi: PartnerSubscriptionApi,
    private val defaultDispatcher: CoroutineDispatcher,
) : PartnerRepository {

    /**
     * As an expression body, this when must be exhaustive, so adding a SubscriptionProvider value
     * will not compile until it is mapped here.
     */
    private fun SubscriptionProvider.toRequest(): RemoteExternalAuthenticationProtocolId =
        when (this) {
            SubscriptionProvider.Idfm -> RemoteExternalAuthenticationProtocolId.IDFM_CONNECT
        }

    /**
     * Only the kind of outcome is kept and any payload is dropped, so callers cannot tell one API
     * error from another.
     */
    private fun TalveNorApiCallHandler.AuthenticatedApiResult<*>.toLinkStatus() = when (this) {
        is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> PartnerRepository.LinkState.Success
        is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> PartnerRepository.LinkState.InvalidAuthToken
        is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> PartnerRepository.LinkState.Error
    }

    /**
     * The body sends an unlinking request for the provider's protocol id, whatever the method name
     * says.
     */
    override fun linkPartner(externalPartner: SubscriptionProvider): Flow<PartnerRepository.LinkState> = flow {
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
            partnerSubscriptionApi.unlinkExternalAuth(RemoteAccountUnlinkingRequest(externalPartner.toRequest()))
        }
        emit(apiResult.toLinkStatus())
    }.onStart {
        logger.logConfig("🚇 Unlinking authenticated user from external partner `{0}`", externalPartner)
        // Progress is emitted before the body runs, so collectors see it ahead of the mapped
        // result, and each new collection repeats the call.
        emit(PartnerRepository.LinkState.Progress)
    }.flowOn(defaultDispatcher)

    /**
     * Both tokens go into the linking request exactly as given, with no checks for blank values.
     */
    override fun linkPartnerWithTokens(
        externalPartner: SubscriptionProvider,
        accessToken: String,
        refreshToken: String,
    ): Flow<PartnerRepository.LinkState> = flow {
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
            partnerSubscriptionApi.linkExternalAuth(
                RemoteAccountLinkingRequest(
                    externalPartner.toRequest(),
                    RemoteExternalAuthenticationTokens(
                        accessToken = accessToken,
                        refreshToken = refreshToken,
                    ),
                ),
            )
        }
        emit(apiResult.toLinkStatus())
    }.onStart {
        // Only the provider is logged, never the tokens.
        logger.logConfig("🚇 Linking authenticated user to external partner `{0}`", externalPartner)
        emit(PartnerRepository.LinkState.Progress)
    }.flowOn(defaultDispatcher)

    companion object {
        // Keyed by the simple class name and shared by every instance.
        private val logger: Logger = Logger.getLogger(ExternalPartnerLinkRepositoryImpl::class.java.simpleName)
    }
}
