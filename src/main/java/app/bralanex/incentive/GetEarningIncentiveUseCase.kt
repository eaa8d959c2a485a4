package app.bralanex.incentive

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import messaging.TripRewardRepository
import messaging.TripRewardRepository.TripRewardResult
import reward.IncentiveReward
import reward.RewardIncentiveData
import reward.RewardType

/**
 * UseCase for retrieving the earning incentive data from the repository.
 */
class GetEarningIncentiveUseCase(
    private val tripRequestIncentiveRepository: TripRewardRepository,
) {

    /**
     * Observes the earning incentive as a stream of state updates.
     */
    fun observeIncentive(tripRequestId: String): Flow<Result> = tripRequestIncentiveRepository
        .getTripRewardHint(tripRequestId)
        .map { result ->
            when (result) {
                is TripRewardResult.TripRewardError -> Result(
                    hint = null,
                    reward = null,
                )

                is TripRewardResult.TripRewardSuccess -> Result(
                    hint = result.hint,
                    reward = result.reward?.let { mapOffer(it) },
                )

                is TripRewardResult.TripRewardInvalidAuthToken -> Result(
                    hint = null,
                    reward = null,
                )
            }
        }

    /**
     * Maps a non-null [RewardIncentiveData] to its corresponding [IncentiveReward] variant.
     *
     * @param offer The incentive data to map.
     * @return The mapped [IncentiveReward], or null if the amount or the type is missing.
     */
    private fun mapOffer(offer: RewardIncentiveData): IncentiveReward? {
        // A missing amount or type drops the whole reward even on a successful fetch; the hint is
        // still passed through unchanged.
        val reward = offer.formattedAmount ?: return null
        val rewardType = offer.type ?: return null
        return rewardType.toReward(reward)
    }

    /**
     * Exhaustive over RewardType with no else, so adding a type breaks compilation until it gets
     * an IncentiveReward here.
     */
    private fun RewardType.toReward(formattedAmount: String): IncentiveReward = when (this) {
        RewardType.ENERGY_SAVING_CERTIFICATES -> {
            IncentiveReward.EnergySavingReward(formattedAmount = formattedAmount)
        }

        RewardType.REFERRAL -> {
            IncentiveReward.ReferralReward2(formattedAmount = formattedAmount)
        }
    }

    /**
     * Errors and invalid auth token both give null for each field, so they are indistinguishable
     * here. On success, either field may still be null on its own.
     */
    data class Result(
        val hint: String?,
        val reward: IncentiveReward?,
    )
}
