/*
 * Window inset and system bar helpers. One applies the system bar insets as view padding. The
 * others show, hide or check system bars and set a light status bar appearance through
 * WindowCompat.getInsetsController on the window's decor view. The Activity and Fragment versions
 * forward through the nullable window or activity, so they do nothing when either is null.
 */
package androidx.core.os

import android.app.Activity
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/**
 * Applies window insets to the padding of the view.
 */
fun View.applyWindowInsetsPadding() {
    // The listener runs each time insets are dispatched to this view, and it replaces any listener
    // set earlier.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        applyInsetsAsPadding(view, windowInsets)
    }
}

private fun applyInsetsAsPadding(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
    val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
    // This overwrites all four padding values, so any padding set before is lost.
    view.setPadding(
        systemBars.left,
        systemBars.top,
        systemBars.right,
        systemBars.bottom
    )
    // Returning CONSUMED stops these insets from reaching the view's children.
    return WindowInsetsCompat.CONSUMED
}

/**
 * Shows system bars.
 */
fun Activity.showSystemBars() {
    window?.showSystemBars()
}

fun Window.showSystemBars() {
    val windowInsetsController = WindowCompat.getInsetsController(this, decorView)
    windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
}

fun Fragment.showSystemBars() {
    activity?.showSystemBars()
}

/**
 * Retrieves whether the [Activity] window's system bars are currently visible.
 *
 * @see areSystemBarsVisible
 */
fun Activity.areSystemBarsVisible(): Boolean = this.window.areSystemBarsVisible()

private fun View.isSystemBarsVisible(): Boolean =
    ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.systemBars()) == true


fun Window.areSystemBarsVisible(): Boolean {
    return this.decorView.isSystemBarsVisible()
}

fun Activity.setStatusBarsColorLight(isAppearanceLightStatusBars: Boolean) {
    this.window?.setStatusBarsColorLight(isAppearanceLightStatusBars)
}

fun Window.setStatusBarsColorLight(isAppearanceLightStatusBars: Boolean) {
    val windowInsetsController = WindowCompat.getInsetsController(this, decorView)
    // true asks for dark status bar icons, meant for a light status bar background.
    windowInsetsController.isAppearanceLightStatusBars = isAppearanceLightStatusBars
}

fun Fragment.applyStatusBarsColorLight(isAppearanceLightStatusBars: Boolean) {
    activity?.setStatusBarsColorLight(isAppearanceLightStatusBars)
}

/**
 * Hides system bars.
 */
fun Activity.hideSystemBars() {
    window?.hideSystemBars()
}

fun Window.hideSystemBars() {
    val windowInsetsController = WindowCompat.getInsetsController(this, decorView)
    windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
}

fun Fragment.hideSystemBars() {
    activity?.hideSystemBars()
}
