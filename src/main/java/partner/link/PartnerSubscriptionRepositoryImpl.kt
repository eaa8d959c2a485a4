package partner.link

import app.network.TalveNorApiCallHandler
import app.partner.EligibilityStatusResponse
import app.partner.PartnerSubscriptionApi
import app.partner.PartnerSubscriptionMode
import app.partner.PartnerType
import app.partner.RemotePartnerSubscriptionState
import app.partner.SubscriptionStateResponse
import app.subscription.IdfmSubscriptionState
import app.subscription.SubscriptionState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import partner.PartnerSubscriptionRepository

class PartnerSubscriptionRepositoryImpl(
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val partnerSubscriptionApi: PartnerSubscriptionApi,
    private val defaultDispatcher: CoroutineDispatcher,
) : PartnerSubscriptionRepository {

    /**
     * Each collection makes a fresh API call and emits exactly one state. Auth and API failures
     * become states rather than exceptions, and the call runs on defaultDispatcher.
     */
    override fun observeSubscription(isIdfmSubscriptionSuggested: Boolean): Flow<PartnerSubscriptionRepository.SubscriptionState> = flow {
        emit(
            when (
                val result =
                    talveNorApiCallHandler.callAuthenticatedApi {
                        // The suggestion flag only picks the request mode: HUB when true, DEFAULT
                        // otherwise.
                        partnerSubscriptionApi.getPartnerSubscriptionState(
                            if (isIdfmSubscriptionSuggested) PartnerSubscriptionMode.HUB
                            else PartnerSubscriptionMode.DEFAULT,
                        )
                    }
            ) {
                is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess ->
                    PartnerSubscriptionRepository.SubscriptionState.SubscriptionSuccessState(
                        subscription = when (val partnerState = result.response.partnerSubscriptionState) {
                            // A successful response without partner state means no subscription,
                            // not an error.
                            null -> SubscriptionState.NoSubscription
                            else -> partnerState.toSubscriptionState()
                        },
                    )

                is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken ->
                    PartnerSubscriptionRepository.SubscriptionState.SubscriptionInvalidTokenState

                is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError ->
                    PartnerSubscriptionRepository.SubscriptionState.SubscriptionErrorState
            },
        )
    }.flowOn(defaultDispatcher)

    /**
     * One-to-one mapping. The exhaustive when stops compiling if a response value is added without
     * a matching status.
     */
    private fun EligibilityStatusResponse.toEligibilityStatus(): IdfmSubscriptionState.AccountLinked.EligibilityStatus =
        when (this) {
            EligibilityStatusResponse.ELIGIBLE -> IdfmSubscriptionState.AccountLinked.EligibilityStatus.ELIGIBLE
            EligibilityStatusResponse.NOT_ELIGIBLE -> IdfmSubscriptionState.AccountLinked.EligibilityStatus.NOT_ELIGIBLE
            EligibilityStatusResponse.ERROR -> IdfmSubscriptionState.AccountLinked.EligibilityStatus.ERROR
            EligibilityStatusResponse.UNKNOWN -> IdfmSubscriptionState.AccountLinked.EligibilityStatus.UNKNOWN
        }

    /**
     * logoUri comes from the enclosing partner state, so both linked and not-linked results carry
     * the same logo.
     */
    private fun SubscriptionStateResponse.toSubscriptionInfo(logoUri: String): IdfmSubscriptionState =
        when (this) {
            is SubscriptionStateResponse.Linked -> IdfmSubscriptionState.AccountLinked(
                linkedTitle = title,
                linkedDesc = body,
                logoUri = logoUri,
                eligibilityStatus = eligibilityStatus.toEligibilityStatus(),
                eligibilityStatusTitle = eligibilityStatusTitle,
                eligibilityMessage = eligibilityBannerBody,
                eligibilityLink = eligibilityBannerUrl,
                eligibilityMessageInstructions = eligibilityHelperText,
                unlinkMessage = unlinkConfirmationMessage,
            )

            is SubscriptionStateResponse.NotLinked -> IdfmSubscriptionState.AccountNotLinked(
                linkTitle = title,
                linkDesc = body,
                logoUri = logoUri,
                linkButtonText = ctaLabel,
            )

        }

    /**
     * Only ALTETRO maps to IdfmSubscription. A ALTETRO state with null idfmState still yields
     * IdfmSubscription, with null details, not NoSubscription.
     */
    private fun RemotePartnerSubscriptionState.toSubscriptionState(): SubscriptionState {
        return when (partner) {
            PartnerType.ALTETRO -> SubscriptionState.IdfmSubscription(
                idfmState = idfmState?.toSubscriptionInfo(logoUri)
            )

            else -> SubscriptionState.OtherSubscription
        }
    }
}
