package app.esc.ui

import com.syleto.squirrel.R

/**
 * Drawable resource ids of the reward requirement icons.
 */
object RewardIcons {
    @JvmField val car: Int = R.drawable.ic_reward_car
    @JvmField val coins: Int = R.drawable.ic_reward_coins
}
