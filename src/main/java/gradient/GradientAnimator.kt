package gradient

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup

/**
 * Paints a view group's background with a diagonal gradient of the given colours, which then
 * slowly shifts back and forth between them while the screen shows.
 */
class GradientAnimator private constructor(
    private val viewGroup: ViewGroup,
    private val colors: IntArray,
) {
    private val gradient = GradientDrawable(GradientDrawable.Orientation.TL_BR, colors)

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = SHIFT_DURATION_MS
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { animation ->
            val fraction = animation.animatedValue as Float
            // Each colour moves towards the next one, the last towards the first.
            gradient.colors = IntArray(colors.size) { index ->
                evaluator.evaluate(fraction, colors[index], colors[(index + 1) % colors.size]) as Int
            }
        }
    }

    private val evaluator = ArgbEvaluator()

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (!animator.isStarted) animator.start()
        }

        override fun onViewDetachedFromWindow(v: View) {
            animator.cancel()
        }
    }

    fun start() {
        viewGroup.background = gradient
        viewGroup.removeOnAttachStateChangeListener(attachListener)
        viewGroup.addOnAttachStateChangeListener(attachListener)
        animator.start()
    }

    companion object {
        private const val SHIFT_DURATION_MS = 6_000L

        fun create(viewGroup: ViewGroup, colors: IntArray): GradientAnimator = GradientAnimator(viewGroup, colors)
    }
}
