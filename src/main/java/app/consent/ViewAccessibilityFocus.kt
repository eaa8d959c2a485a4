package app.consent

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Lets a screen reader stop on this view on its own (a title inside a list row), not only as part of
 * its row.
 */
internal fun View.enableAccessibilityFocus() {
    ViewCompat.setScreenReaderFocusable(this, true)
}

/**
 * Drops the screen reader texts a recycled row may still carry from an earlier bind (label, state,
 * actions), so the texts of its children are read.
 */
internal fun View.clearAccessibilityDescription() {
    contentDescription = null
    ViewCompat.setStateDescription(this, null)
    ViewCompat.setAccessibilityDelegate(this, null)
}
