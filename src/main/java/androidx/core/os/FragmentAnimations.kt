package androidx.core.os

import com.syleto.squirrel.R

/**
 * Animation resource ids of the screen and fragment transitions: slide in from the end, slide out
 * to the start, the reverse on back, and a hold that keeps the screen below in place.
 */
object FragmentAnimations {
    @JvmField val enterAnimation = R.anim.enter
    @JvmField val exitAnimation = R.anim.exit
    @JvmField val popEnterAnimation = R.anim.pop_enter
    @JvmField val popExitAnimation = R.anim.pop_exit
    @JvmField val stayAnimation = R.anim.stay
    @JvmField val enter = enterAnimation
    @JvmField val exit = exitAnimation
    @JvmField val popEnter = popEnterAnimation
    @JvmField val popExit = popExitAnimation
    @JvmField val screenEnter = enterAnimation
    @JvmField val screenExit = exitAnimation
    @JvmField val screenHold = stayAnimation
}
