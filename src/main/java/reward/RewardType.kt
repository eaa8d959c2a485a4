/*
 * Lists the two values that RewardIncentiveData's type field can hold.
 */
package reward

enum class RewardType {
    ENERGY_SAVING_CERTIFICATES,
    REFERRAL,
}
