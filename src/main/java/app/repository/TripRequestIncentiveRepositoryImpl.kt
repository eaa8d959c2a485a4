/*
 * Fetches a trip request's incentive from the remote API as a Flow and converts each authenticated
 * result into a TripRewardResult. getTripRewardHint wraps tripRequestApi.getIncentive in the call
 * handler's authenticated flow, logs when collection starts, then maps each emission through
 * toIncentiveState. That mapper turns API errors and invalid-token outcomes into the matching
 * result cases. On success it reduces the response's optional incentive to a hint id and a
 * RewardIncentiveData using the private extension converters.
 */
package app.repository

import api.talvenor.common.RemoteIncentiveHint
import api.talvenor.common.RemoteIncentiveReward
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import app.network.callAuthenticatedApiToFlow
import app.network3.logInfo
import messaging.TripRewardRepository
import messaging.TripRewardRepository.TripRewardResult
import reward.RewardIncentiveData
import reward.RewardType
import triprequest2.RemoteIncentiveResponse
import triprequest2.RemoteIncentiveRewardType
import triprequest2.TripRequestApi
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import java.util.logging.Logger

/**
 * Implementation of [TripRewardRepository] retrieving data from the remote API.
 */
class TripRequestIncentiveRepositoryImpl(
    private val tripRequestApi: TripRequestApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler
) : TripRewardRepository {

    companion object {
        private val logger = Logger.getLogger(TripRequestIncentiveRepositoryImpl::class.java.simpleName)
    }

    /**
     * UNSUPPORTED maps to null, so a reward of that kind keeps its formatted amount but carries no
     * type.
     */
    private fun RemoteIncentiveRewardType.toCertificateType(): RewardType? = when (this) {
        RemoteIncentiveRewardType.ENERGY_SAVING_CERTIFICATES -> RewardType.ENERGY_SAVING_CERTIFICATES
        RemoteIncentiveRewardType.REFERRAL -> RewardType.REFERRAL
        RemoteIncentiveRewardType.UNSUPPORTED -> null
    }

    /**
     * Picks one string per hint kind: the plain text, the link, or the redirection target;
     * Unsupported gives null.
     */
    private fun RemoteIncentiveHint.extractId(): String? = when (this) {
        is RemoteIncentiveHint.Text -> text
        is RemoteIncentiveHint.TextWithLink -> textWithLink.link
        is RemoteIncentiveHint.TextWithRedirection -> textWithRedirection.textRedirection
        is RemoteIncentiveHint.Unsupported -> null
    }

    private fun RemoteIncentiveReward.toDomainModel() = RewardIncentiveData(
        formattedAmount,
        type.toCertificateType()
    )

    private fun AuthenticatedApiResult<RemoteIncentiveResponse>.toIncentiveState(): TripRewardResult =
        when (val result = this) {
            is AuthenticatedApiError -> TripRewardResult.Error
            is InvalidAuthToken -> TripRewardResult.InvalidAuthToken
            is AuthenticatedSuccess -> {
                // Safe calls make a missing incentive or hint yield a null id, and the same holds
                // for the reward, so Success may carry two nulls.
                val id = result.response.incentive?.hint?.extractId()
                val reward = result.response.incentive?.reward?.toDomainModel()
                TripRewardResult.Success(id, reward)
            }
        }

    /**
     * Get current trip request incentive from Edge.
     */
    override fun getTripRewardHint(tripRequestId: String) =
        talveNorApiCallHandler
            .callAuthenticatedApiToFlow {
                tripRequestApi.getIncentive(tripRequestId)
            }
            .onStart {
                // onStart runs on every collection before the upstream call starts, so each
                // re-collection logs again.
                logger.logInfo("🆕 Get incentive for trip request `$tripRequestId` from remote API")
            }
            .map { it.toIncentiveState() }
}
