package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads its view by the persistent insets (the system bars) and the deferred ones (the keyboard),
 * following the keyboard while it animates, and hands each new set of insets to onInsets.
 */
class InsetsListener(
    private val persistentTypes: Int,
    private val deferredTypes: Int,
    private val onInsets: (WindowInsetsCompat) -> Unit,
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE), OnApplyWindowInsetsListener {
    private var view: View? = null

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        this.view = view
        pad(view, windowInsets)
        onInsets(windowInsets)
        return windowInsets
    }

    override fun onProgress(insets: WindowInsetsCompat, runningAnimations: List<WindowInsetsAnimationCompat>): WindowInsetsCompat {
        view?.let { pad(it, insets) }
        return insets
    }

    private fun pad(view: View, windowInsets: WindowInsetsCompat) {
        val insets = windowInsets.getInsets(persistentTypes or deferredTypes)
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }
}
