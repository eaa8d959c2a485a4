package insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * While the keyboard (the deferred insets) animates, pads the view's bottom by the part of it that
 * the persistent insets (the system bars) do not already cover; the padding is put back at the end.
 */
class ViewPaddingListener(
    private val view: View,
    private val persistentTypes: Int,
    private val deferredTypes: Int,
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {
    private val bottomPadding = view.paddingBottom

    override fun onProgress(insets: WindowInsetsCompat, runningAnimations: List<WindowInsetsAnimationCompat>): WindowInsetsCompat {
        val extra = Insets.max(Insets.subtract(insets.getInsets(deferredTypes), insets.getInsets(persistentTypes)), Insets.NONE)
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomPadding + extra.bottom)
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomPadding)
    }
}
