/*
 * Tells whether a child's bottom edge lies inside a ScrollView's visible area.
 */
package app.consent

import android.graphics.Rect
import android.view.View
import android.widget.ScrollView

internal fun ScrollView.isChildBottomVisible(children: View): Boolean {
    val scrollBounds = Rect()
    getDrawingRect(scrollBounds)
    // With the view scrolled to 400 and 600 high, the rect bottom is 1000, so a child at y 900 and
    // 80 high (bottom 980) counts as visible.
    val displayedTermsBottom = (children.y + children.height).toInt()
    return scrollBounds.bottom >= displayedTermsBottom
}
