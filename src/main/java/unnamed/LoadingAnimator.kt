package unnamed

import android.content.Context
import android.graphics.drawable.Animatable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Stops an illustration started by [LoadingAnimator]. */
class AnimationController(private val animatable: Animatable?) {
    fun stop() {
        animatable?.stop()
    }
}

object LoadingAnimator {
    /** Shows [drawableRes] in [view] and starts it when it is animated. */
    fun start(view: ImageView, @DrawableRes drawableRes: Int, context: Context): AnimationController {
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        view.setImageDrawable(drawable)
        val animatable = drawable as? Animatable
        animatable?.start()
        return AnimationController(animatable)
    }
}
