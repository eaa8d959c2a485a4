/*
 * Small view animation helpers: one starts an animated vector on an image view, the others slide
 * text in or out while fading it.
 */
package app.format

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

object ViewAnimator {

    /**
     * Shorthand for starting an animated vector
     */
    fun startVectorAnimation(imageView: ImageView, vectorAnimation: Int, context: Context): AnimatedVectorDrawableCompat? {
        val animatedDrawable = AnimatedVectorDrawableCompat.create(context, vectorAnimation)
        imageView.setImageDrawable(animatedDrawable)
        // The drawable is read back from the view and started; the caller receives the same
        // instance.
        val drawable = imageView.drawable as AnimatedVectorDrawableCompat
        drawable.start()
        return animatedDrawable
    }

    fun fadeInText(text: String, textView: TextView, duration: Long) {
        textView.text = text
        // Both animations run together for the same duration, so the new text rises 50 pixels into
        // place as it appears.
        ObjectAnimator.ofFloat(textView, View.ALPHA, 0f, 1f).setDuration(duration).start()
        ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, 50f, 0f).setDuration(duration).start()
    }

    fun fadeOutText(textView: TextView, duration: Long) {
        // The view is left transparent and 50 pixels up; fadeInText sets explicit start values, so
        // the two calls can alternate.
        ObjectAnimator.ofFloat(textView, View.ALPHA, 1f, 0f).setDuration(duration).start()
        ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, 0f, -50f).setDuration(duration).start()
    }
}
