/*
 * Gives subclass activities a fade for one background view. fadeIn raises its alpha from 0 to a
 * target read from resources, and fadeOut lowers it to 0 and then hides it. Subclasses must assign
 * background before calling either method.
 */
package app.consent

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity

abstract class FadeActivity() : AppCompatActivity() {

    protected lateinit var background: View

    /**
     * Read once as a float from the backgroundAlpha resource, with references resolved.
     */
    private val targetAlpha by lazy {
        val value = TypedValue()
        resources.getValue(ColorIds.backgroundAlpha, value, true)
        value.float
    }

    private val animationDuration by lazy {
        // Used as milliseconds by ViewPropertyAnimator.setDuration.
        resources.getInteger(MiscIds.fadeDuration).toLong()
    }

    protected fun fadeIn() {
        background.apply {
            clearAnimation()
            alpha = 0f
            visibility = View.VISIBLE
            // setListener(null) drops a FadeOutListener left by an earlier fadeOut, because the
            // view reuses its animator; otherwise this fade-in would end by setting the view GONE.
            animate()
                .alpha(targetAlpha)
                .setDuration(animationDuration)
                .setListener(null)
        }
    }

    protected fun fadeOut() {
        background.apply {
            clearAnimation()
            alpha = targetAlpha
            animate()
                .alpha(0f)
                .setDuration(animationDuration)
                .setListener(FadeOutListener(this))
        }
    }

    class FadeOutListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
        }
    }
}
