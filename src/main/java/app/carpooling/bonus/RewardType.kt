/*
 * Two reward kinds; their ordinals follow declaration order, CAR then COINS.
 */
package app.carpooling.bonus

enum class RewardType {
    CAR,
    COINS,
}
