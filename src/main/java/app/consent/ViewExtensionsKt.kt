package app.consent

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

fun View.disableView() {
    alpha = 0.5f
    isEnabled = false
}

fun View.enableView() {
    alpha = 1f
    isEnabled = true
}

/**
 * Return the pixel value of Dimension value. If it was not a dimension, return 0
 */
private fun View.resolveDimenPixels(@DimenRes value: Int): Int =
    if (value > 0) {
        // Only positive values are treated as resource ids; 0 or negative values give no padding.
        resources.getDimensionPixelSize(value)
    } else {
        0
    }

/**
 * Set padding. All values could be Dimension resource ID or 0
 */
fun View.setPaddingDimens(
    @DimenRes start: Int = 0,
    @DimenRes top: Int = 0,
    @DimenRes end: Int = 0,
    @DimenRes bottom: Int = 0,
) {
    setPaddingRelative(
        resolveDimenPixels(start),
        resolveDimenPixels(top),
        resolveDimenPixels(end),
        resolveDimenPixels(bottom)
    )
}

internal fun View.fadeOut(duration: Long, endVisibility: Int = View.GONE, onEnd: (() -> Unit)? = null) {
    // Any running animation is cleared first; a view that is not visible is left unchanged and
    // onEnd is never called.
    clearAnimation()
    if (visibility != View.VISIBLE) {
        return
    }

    val localContext = context
    AnimationUtils.loadAnimation(localContext, AnimationIds.fadeOut).apply {
        // Scaled by the animator duration setting, so 50 ms with a scale of 2 gives 100 ms.
        this.duration = (duration * localContext.animatorDurationScale).toLong()
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // Visibility changes only after the fade ends, so the view stays drawn while
                // fading; callers choose GONE or INVISIBLE.
                visibility = endVisibility
                onEnd?.invoke()
            }

            override fun onAnimationStart(animation: Animation?) {}
        })
        startAnimation(this)
    }
}

internal fun View.fadeIn(duration: Long, onEnd: (() -> Unit)? = null) {
    clearAnimation()
    // An already visible view is not animated again, and onEnd is not called in that case.
    if (visibility == View.VISIBLE) {
        return
    }

    val localContext = context
    AnimationUtils.loadAnimation(localContext, AnimationIds.fadeIn).apply {
        this.duration = (duration * localContext.animatorDurationScale).toLong()
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                onEnd?.invoke()
            }

            override fun onAnimationStart(animation: Animation?) {
                // Made visible as the animation starts so the fade itself can be seen.
                visibility = View.VISIBLE
            }
        })
        startAnimation(this)
    }
}

/**
 * Set the background color with the correct dark or light color from the theme provider.
 */
internal fun View.applyBackgroundColor(themeProvider: ButtonStyler) {
    // Uses the alternate background when isLightColorMissing is true.
    setBackgroundColor(ContextCompat.getColor(context, if (themeProvider.isLightColorMissing) ColorIds.backgroundAlternate else ColorIds.background))
}

/**
 * Set the background view with the correct dark or light color from the theme provider.
 * Control also the visibility of the view, to keep it visible or hide it
 */
internal fun View.applyThemedBackground(themeProvider: ButtonStyler, visible: Boolean = true) {
    if (visible) {
        setBackgroundColor(ContextCompat.getColor(context, if (themeProvider.isLightColorMissing) ColorIds.themedBackgroundAlternate else ColorIds.themedBackground))
        // Visibility is written only when it differs from the current value.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
    } else {
        if (visibility != View.GONE) {
            visibility = View.GONE
        }
    }
}
