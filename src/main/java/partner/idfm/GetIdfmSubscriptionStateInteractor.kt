/*
 * Narrows the shared partner subscription stream to IDFM results. invoke observes subscriptions
 * with isFromHubScreen set to true and maps each emission. Error and invalid-token states pass
 * straight through. A Success holding an Idfm state goes to toResult, which computes eligibility.
 * When the linked account is eligible, it first records an IDFM suggestion through
 * preferenceRepository, so collecting the flow has that side effect.
 */
package partner.idfm

import app.network3.logInfo
import app.subscription.IdfmSubscriptionState
import app.subscription.SubscriptionState
import partner.PartnerSessionActions
import partner.PartnerSubscriptionRepository
import partner.PartnerSubscriptionRepository.SubscriptionState.Error as SubscriptionErrorState
import partner.PartnerSubscriptionRepository.SubscriptionState.InvalidAuthToken as SubscriptionInvalidTokenState
import partner.PartnerSubscriptionRepository.SubscriptionState.Success as SubscriptionSuccessState
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetIdfmSubscriptionStateInteractor(
    private val partnerSubscriptionRepository: PartnerSubscriptionRepository,
    private val preferenceRepository: PartnerSessionActions,
) {

    /**
     * isEligible is computed once in toResult, so consumers need not inspect the IDFM state
     * themselves.
     */
    sealed interface IdfmSubscriptionResult {
        data class Success(
            val idfmSubscriptionState: IdfmSubscriptionState,
            val isEligible: Boolean
        ) : IdfmSubscriptionResult

        data object Error : IdfmSubscriptionResult
        data object InvalidAuthToken : IdfmSubscriptionResult
    }

    /**
     * Each upstream emission yields exactly one result. None and Other get
     * no result of their own and are reported as Error.
     */
    operator fun invoke(): Flow<IdfmSubscriptionResult> =
        partnerSubscriptionRepository.observeSubscription(isFromHubScreen = true).map { state ->
            when (state) {
                is SubscriptionErrorState -> IdfmSubscriptionResult.Error
                is SubscriptionInvalidTokenState -> IdfmSubscriptionResult.InvalidAuthToken
                is SubscriptionSuccessState -> when (val subscriptionState = state.partnerSubscriptionState) {
                    is SubscriptionState.Idfm -> subscriptionState.toResult()
                    is SubscriptionState.None,
                    is SubscriptionState.Other,
                    -> {
                        logger.logInfo("🚇 Expecting IDFM partner subscription state")
                        IdfmSubscriptionResult.Error
                    }
                }
            }
        }

    /**
     * True only for an AccountLinked state whose status is ELIGIBLE. Any other state, or any other
     * AccountLinked status, gives false.
     */
    private fun IdfmSubscriptionState.isEligibleState() =
        this is IdfmSubscriptionState.AccountLinked &&
                this.eligibilityStatus == IdfmSubscriptionState.AccountLinked.EligibilityStatus.ELIGIBLE

    /**
     * idfmSubscriptionState can be null, and null takes the run branch. It logs the same message
     * as the None and Other cases, so the log alone cannot tell them apart.
     */
    private suspend fun SubscriptionState.Idfm.toResult() =
        idfmSubscriptionState?.let { state ->
            val isEligible = state.isEligibleState()
            if (isEligible) {
                // Runs on every eligible emission, not just the first, and suspends the map until
                // it returns. If it throws, the exception ends the flow for the collector.
                preferenceRepository.submitIdfmSuggestion(isIdfmSubscriptionSuggested = true)
            }
            // For example, AccountLinked with ELIGIBLE yields Success(state, true) after the
            // submit. AccountLinked with any other status yields Success(state, false) without
            // one.
            IdfmSubscriptionResult.Success(state, isEligible)
        } ?: run {
            logger.logInfo("🚇 Expecting IDFM partner subscription state")
            IdfmSubscriptionResult.Error
        }

    private companion object {
        /**
         * One logger, named after the class's simple name, is shared by every instance.
         */
        val logger: Logger = Logger.getLogger(GetIdfmSubscriptionStateInteractor::class.java.simpleName)
    }
}
