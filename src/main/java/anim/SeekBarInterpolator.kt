package anim

import android.view.animation.DecelerateInterpolator

/** The slide bar's settle animation: fast at first, slowing down as the thumb reaches its end. */
class SeekBarInterpolator : DecelerateInterpolator()
