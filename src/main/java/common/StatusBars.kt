package common

import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

/**
 * Dark status-bar icons when [isLight] (for a light background behind the bar), light icons
 * otherwise. Does nothing while the fragment is not attached.
 */
fun Fragment.setLightStatusBars(isLight: Boolean) {
    val window = activity?.window ?: return
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLight
}
