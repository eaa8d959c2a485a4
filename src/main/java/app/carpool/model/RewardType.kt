/*
 * Lists two reward categories, used as the type in IncentiveRewardData.
 */
package app.carpool.model

enum class RewardType {
    ENERGY_SAVING_CERTIFICATES,
    REFERRAL
}
