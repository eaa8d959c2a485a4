package widget

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view by the insets of the given types (the system bars and the keyboard) and hands each
 * new set of insets to onInsets.
 */
class InsetsListener(
    private vararg val types: Int,
    private val onInsets: (WindowInsetsCompat) -> Unit,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(types.fold(0) { mask, type -> mask or type })
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        onInsets(windowInsets)
        return windowInsets
    }
}
