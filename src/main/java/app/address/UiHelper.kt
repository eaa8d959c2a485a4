/*
 * Keeps the last progress view it was given so it can show or hide it later, and reaches the
 * keyboard and focus through the fragment's activity.
 */
package app.address

import android.view.View
import androidx.fragment.app.Fragment
import keyboard.hideKeyboard

/** The progress indicator and keyboard of [fragment]'s screen. */
class UiHelper(private val fragment: Fragment) {
    private var progress: View? = null

    fun showProgress(progressView: View) {
        progress = progressView.also { it.visibility = View.VISIBLE }
    }

    /**
     * Does nothing until the other showProgress has been given a view.
     */
    fun showProgress() {
        progress?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progress?.visibility = View.GONE
    }

    fun hideKeyboard() = hideKeyboard(fragment.activity)

    fun clearFocus() {
        fragment.activity?.currentFocus?.clearFocus()
    }
}
