/*
 * Fetches the partner subscription state through an authenticated API call and exposes it as a
 * Flow of repository-level states. observeSubscription wraps the request in the call handler and
 * turns each handler outcome into a repository state. On success, the partner part of the response
 * is converted by toSubscriptionState, which uses toSubscriptionInfo and toEligibilityStatus for
 * the detailed fields. The flow is cold, so each collection sends a new request and emits one
 * value, and flowOn runs that work on the injected dispatcher.
 */
package partner.link

import app.network.TalveNorApiCallHandler
import app.partner.PartnerSubscriptionApi
import app.partner.PartnerSubscriptionMode
import app.partner.RemotePartner
import app.partner.RemotePartnerSubscriptionState
import app.partner.SubscriptionStateResponse
import app.subscription.IdfmSubscriptionState
import app.subscription.SubscriptionState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import partner.PartnerSubscriptionRepository

internal class PartnerSubscriptionRepositoryImpl(
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val partnerSubscriptionApi: PartnerSubscriptionApi,
    private val defaultDispatcher: CoroutineDispatcher,
) : PartnerSubscriptionRepository {

    /**
     * Each collector gets its own request, so collecting twice calls the API twice.
     */
    override fun observeSubscription(isFromHubScreen: Boolean): Flow<PartnerSubscriptionRepository.SubscriptionState> = flow {
        // This when has no else branch, so adding a new subtype of AuthenticatedApiResult stops it
        // compiling until the new case is mapped here.
        emit(
            when (
                val result =
                    talveNorApiCallHandler.callAuthenticatedApi {
                        // The hub flag only picks the request mode: HUB when true, DEFAULT
                        // otherwise.
                        partnerSubscriptionApi.getPartnerSubscriptionState(
                            if (isFromHubScreen) PartnerSubscriptionMode.HUB
                            else PartnerSubscriptionMode.DEFAULT,
                        )
                    }
            ) {
                is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess ->
                    PartnerSubscriptionRepository.SubscriptionState.Success(
                        partnerSubscriptionState = when (val partnerState = result.response.partnerSubscriptionState) {
                            // A missing partner state becomes None. This is different from Other,
                            // which means a partner other than ALTETRO, and from Idfm with null
                            // details.
                            null -> SubscriptionState.None
                            else -> partnerState.toSubscriptionState()
                        },
                    )

                is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken ->
                    PartnerSubscriptionRepository.SubscriptionState.InvalidAuthToken

                is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError ->
                    PartnerSubscriptionRepository.SubscriptionState.Error
            },
        )
    }.flowOn(defaultDispatcher)

    /**
     * Copies each of the four response statuses to the domain status with the same name. Because
     * the when has no else branch, a new response constant will not compile until it is mapped
     * here.
     */
    private fun SubscriptionStateResponse.AccountLinked.EligibilityStatus.toEligibilityStatus(): IdfmSubscriptionState.AccountLinked.EligibilityStatus =
        when (this) {
            SubscriptionStateResponse.AccountLinked.EligibilityStatus.ELIGIBLE -> IdfmSubscriptionState.AccountLinked.EligibilityStatus.ELIGIBLE
            SubscriptionStateResponse.AccountLinked.EligibilityStatus.NOT_ELIGIBLE -> IdfmSubscriptionState.AccountLinked.EligibilityStatus.NOT_ELIGIBLE
            SubscriptionStateResponse.AccountLinked.EligibilityStatus.ERROR -> IdfmSubscriptionState.AccountLinked.EligibilityStatus.ERROR
            SubscriptionStateResponse.AccountLinked.EligibilityStatus.UNKNOWN -> IdfmSubscriptionState.AccountLinked.EligibilityStatus.UNKNOWN
        }

    /**
     * logoUri comes from the outer RemotePartnerSubscriptionState, not from this response, and is
     * set on both variants. The AccountNotLinked cta field becomes ctaLabel.
     */
    private fun SubscriptionStateResponse.toSubscriptionInfo(logoUri: String): IdfmSubscriptionState =
        when (this) {
            is SubscriptionStateResponse.AccountLinked -> IdfmSubscriptionState.AccountLinked(
                partnerLogoUri = logoUri,
                title = title,
                body = body,
                eligibilityStatus = eligibilityStatus.toEligibilityStatus(),
                eligibilityStatusTitle = eligibilityStatusTitle,
                eligibilityBannerBody = eligibilityBannerBody,
                eligibilityBannerUrl = eligibilityBannerUrl,
                eligibilityHelperText = eligibilityHelperText,
                unlinkConfirmationMessage = unlinkConfirmationMessage,
            )

            is SubscriptionStateResponse.AccountNotLinked -> IdfmSubscriptionState.AccountNotLinked(
                partnerLogoUri = logoUri,
                title = title,
                body = body,
                ctaLabel = cta,
            )

        }

    /**
     * Only ALTETRO maps to Idfm. A ALTETRO state with null idfmState still yields
     * Idfm, with null details, not None.
     */
    private fun RemotePartnerSubscriptionState.toSubscriptionState(): SubscriptionState {
        return when (partner) {
            // The logo passed down is the one on this same state object.
            RemotePartner.ALTETRO -> SubscriptionState.Idfm(
                idfmSubscriptionState = idfmState?.toSubscriptionInfo(logoUri)
            )

            else -> SubscriptionState.Other
        }
    }
}
