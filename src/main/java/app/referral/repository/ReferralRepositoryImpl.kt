/*
 * Turns the referral API's response into the app's referral models and exposes it as a flow of
 * status results backed by an in-memory store. Each value the store emits goes through
 * handleCachedValue: a missing value triggers a remote fetch, and a cached value is emitted as is,
 * with one background refresh while the pending flag is still set. A successful fetch is written
 * back into the store, while error and invalid-token results are only emitted. The private
 * extension mappers convert each remote type into its domain counterpart, recursing into nested
 * descriptions, steps and payments.
 */
package app.referral.repository

import api.talvenor.common.RemoteEscAction
import api.talvenor.common.RemoteEscPaymentsDescription
import api.talvenor.common.RemotePayment
import api.talvenor.common.RemoteEscStep
import api.talvenor.common.RemoteTaskStatus
import app.auth.code.AuthStatusSource
import app.network.TalveNorApiCallHandler
import app.network3.logInfo
import app.referral2.ExpiredDescription
import app.referral2.RefereeAction
import app.referral2.RefereeInformation
import app.referral2.RefereePayment
import app.referral2.RefereePaymentsDescription
import app.referral2.RefereeStep
import app.referral2.ReferralInformation
import app.referral2.ReferralTab
import app.referral2.ReferrerDescription
import app.referral2.ReferrerInformation
import app.referral2.StepStatus
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import referral.RemoteRefereeDescription
import referral.RemoteRefereeInformation
import referral.ReferralInformationResponse
import referral.RemoteReferrerDescription
import referral.ReferralApi
import referral.ReferralInitialSelectedTab
import referral.RemoteReferrerInformation

class ReferralRepositoryImpl(
    private val referralApi: ReferralApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val referralInformationInMemoryCache: ReferralInformationStore,
    private val defaultDispatcher: CoroutineDispatcher
) : AuthStatusSource {

    /**
     * Starts true and is cleared after the first mapped emission and never set back, so cached
     * values trigger a remote refresh only until some result has gone out from this repository
     * instance.
     */
    private val pending = MutableStateFlow(true)

    companion object {
        private val LOGGER = Logger.getLogger(ReferralRepositoryImpl::class.java.simpleName)
    }

    /**
     * The upstream map runs on defaultDispatcher. Consecutive equal results are dropped, so two
     * identical Success values from the cache and a later fetch reach collectors once.
     */
    override fun observeStatus(): Flow<AuthStatusSource.StatusResult> {
        return referralInformationInMemoryCache.state
            .onStart { LOGGER.logInfo("🎁 Get authenticated user's referral information") }
            .map {
                // The mapping suspends, so an emission waits for any remote call made here before
                // it reaches collectors.
                handleCachedValue(it)
            }
            .onEach { pending.update { false } }
            .distinctUntilChanged()
            .flowOn(defaultDispatcher)
    }


    /**
     * Only a Success result touches the store. Error and InvalidAuthToken pass straight through
     * and leave the cached value as it was.
     */
    private suspend fun getRemoteReferralInformation(): AuthStatusSource.StatusResult {
        val result = talveNorApiCallHandler.callAuthenticatedApi {
            referralApi.getReferralInformation()
        }

        // apply returns the mapped result unchanged. Inside it, details is read from the Success
        // value after the type check.
        return result.mapResult().apply {
            if (this is AuthStatusSource.StatusResult.Success) {
                referralInformationInMemoryCache.updateReferralInformation(details)
            }
        }
    }

    /**
     * Three cases: a null cache returns the fetch result, a cached value while pending returns the
     * cached value after a fetch, and a cached value after pending is cleared returns it with no
     * network call.
     */
    private suspend fun handleCachedValue(cachedValue: ReferralInformation?): AuthStatusSource.StatusResult {
        return if (cachedValue != null) {
            val statusResult = AuthStatusSource.StatusResult.Success(details = cachedValue)
            // Refresh from the remote until the first result has been emitted
            if (pending.value) getRemoteReferralInformation()
            statusResult
        } else {
            getRemoteReferralInformation()
        }
    }


    private fun RemotePayment.mapParticipant(): RefereePayment {
        return RefereePayment(
            title = title,
            description = description,
            amountText = amountText
        )
    }

    private fun RemoteEscAction.mapOffer(): RefereeAction {
        return RefereeAction(
            ctaTitle = ctaTitle,
            trackingTag = trackingTag
        )
    }

    /**
     * The remote text field becomes startText, and the link fields are copied as they are.
     */
    private fun RemoteRefereeDescription.mapSharingInfo(): ExpiredDescription {
        return ExpiredDescription(
            startText = text,
            textLink = textLink,
            link = link
        )
    }

    /**
     * Expired and PendingEsc convert nested remote objects. Completed and PendingNormal pass
     * refereeDescription through unchanged.
     */
    private fun RemoteRefereeInformation.mapReferralAction(): RefereeInformation = when (this) {
        is RemoteRefereeInformation.Expired -> {
            RefereeInformation.Expired(
                title = title,
                description = refereeDescription.mapSharingInfo()
            )
        }

        is RemoteRefereeInformation.Completed -> {
            RefereeInformation.Completed(
                title = title,
                description = refereeDescription
            )
        }

        is RemoteRefereeInformation.PendingNormal -> {
            RefereeInformation.PendingNormal(
                title = title,
                description = refereeDescription,
                ctaTitle = ctaTitle
            )
        }

        is RemoteRefereeInformation.PendingEsc -> {
            RefereeInformation.PendingEsc(
                title = title,
                ctaTitle = ctaTitle,
                paymentsDescription = paymentsDescription.mapReferralDetails(),
                steps = steps?.map { it.mapTask() }
            )
        }
    }

    /**
     * A null payments list maps to null. Each present payment becomes a RefereePayment holding its
     * title, description and amountText.
     */
    private fun RemoteEscPaymentsDescription.mapReferralDetails(): RefereePaymentsDescription {
        return RefereePaymentsDescription(
            title = title,
            description = description,
            payments = payments?.map { it.mapParticipant() }
        )
    }

    /**
     * The when has no else branch, so a new RemoteTaskStatus constant stops this from compiling
     * until it is mapped.
     */
    private fun RemoteTaskStatus.mapTaskStatus(): StepStatus = when (this) {
        RemoteTaskStatus.COMPLETED -> StepStatus.COMPLETED
        RemoteTaskStatus.TO_DO -> StepStatus.TO_DO
        RemoteTaskStatus.IN_PROGRESS -> StepStatus.IN_PROGRESS
        RemoteTaskStatus.UNAVAILABLE -> StepStatus.UNAVAILABLE
    }

    /**
     * A step without an action gets a null refereeAction.
     */
    private fun RemoteEscStep.mapTask(): RefereeStep {
        return RefereeStep(
            status = status.mapTaskStatus(),
            title = title,
            description = description,
            refereeAction = action?.mapOffer()
        )
    }

    /**
     * referee is optional and maps to null when absent, while referrer is always mapped.
     */
    private fun ReferralInformationResponse.mapRemoteInformation(): ReferralInformation {
        return ReferralInformation(
            initialSelectedTab = initialSelectedTab.mapRole(),
            refereeInformation = referee?.mapReferralAction(),
            referrerInformation = referrer.mapPayout()
        )
    }

    private fun ReferralInitialSelectedTab.mapRole(): ReferralTab = when (this) {
        ReferralInitialSelectedTab.REFEREE -> ReferralTab.REFEREE
        ReferralInitialSelectedTab.REFERRER -> ReferralTab.REFERRER
    }

    private fun RemoteReferrerDescription.mapContactInfo(): ReferrerDescription {
        return ReferrerDescription(
            startText = text,
            textLink = textLink,
            link = link
        )
    }

    /**
     * The remote ctaTitle is stored as ctaLabel, and the description goes through mapContactInfo.
     */
    private fun RemoteReferrerInformation.mapPayout(): ReferrerInformation {
        return ReferrerInformation(
            title = title,
            description = description.mapContactInfo(),
            code = code,
            ctaLabel = ctaTitle,
            shareMessage = shareMessage
        )
    }

    /**
     * Only AuthenticatedSuccess carries a response to map. The two failure cases become
     * payload-free status objects.
     */
    private fun TalveNorApiCallHandler.AuthenticatedApiResult<ReferralInformationResponse>.mapResult(): AuthStatusSource.StatusResult {
        return when (this) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
                AuthStatusSource.StatusResult.Success(
                    details = response.mapRemoteInformation()
                )
            }

            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> AuthStatusSource.StatusResult.Error
            is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> AuthStatusSource.StatusResult.InvalidAuthToken
        }
    }
}
