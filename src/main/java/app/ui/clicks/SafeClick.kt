package app.ui.clicks

import android.view.View
import android.widget.Button
import logging.Logger2

/**
 * Disables the button while the click is handled and logs each click.
 */
fun Button.setSafeClickListener(clickListener: (View) -> Unit) {
    setOnClickListener {
        // Taps are blocked only while clickListener runs; the button is re-enabled as soon as it
        // returns.
        this.isEnabled = false
        Logger2.log("${this} - safeClick - handle click")
        clickListener(it)
        this.isEnabled = true
    }
}
